/*
 * Holds the application settings: a CSS mode, a head file path, four stylesheet paths and one
 * integer parameter. It also holds fixed colors and fonts that the design methods apply to Swing
 * components. load_settings reads oqprint.conf as UTF-8 lines in the same order that make_savetext
 * writes them, and save_settings writes that text back. Values the file does not supply keep the
 * constructor defaults.
 */
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.SystemColor;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.JComponent;
import javax.swing.border.LineBorder;
import javax.swing.text.JTextComponent;

public class Csettings{
	//各種定数
	private final String SAVE_FILE = "oqprint.conf";	//設定ファイル
	/**
	 * Four stylesheet paths, indexed as listed below.
	 */
	private final int IN_SDATMAX = 4;
		//スタイルシートパス
		//0:全員、問題、questionタグ用
		//1:全員、見出し、headlineタグ用
		//2:出題者用、問題、questionタグ
		//3:出題者用、見出し、headlineタグ
	private final int IN_IDATMAX = 1;
		//0: 見出し段落番号をつける

	//設定変数	(初期値を与えている)
	private int m_cssmode;						//0:CSSの指定のみ 1:指定とコピー 2:埋め込み
	/**
	 * The comment above gives the meaning of each of the four entries.
	 */
	private String m_sdata[] = new String[IN_SDATMAX];	//各スタイルシート
	private int m_idata[] = new int[IN_IDATMAX];		//各パラメータ値
	private String m_headfile;			//問題用紙headパス
	/**
	 * Not part of the saved file, so it stays 0 unless set_quality is called.
	 */
	private int m_quality;					//画像品質(0-100)
	//色
	private Color m_bgcol = SystemColor.control;	//その他背景
	private Color m_txbgcol = SystemColor.text;	//テキスト背景
	private Color m_frcol = SystemColor.controlText;	//フォント色
	/**
	 * The border color is the per-channel average of the active caption color and the control
	 * background. For example, (0,84,227) and (240,240,240) give (120,162,233).
	 */
	private Color m_bdcol = new Color(
			(SystemColor.activeCaption.getRed()+m_bgcol.getRed())/2,
			(SystemColor.activeCaption.getGreen()+m_bgcol.getGreen())/2,
			(SystemColor.activeCaption.getBlue()+m_bgcol.getBlue())/2);
									//ボーダー色
	private int m_bd_width = 1;
	//フォント
	private Font m_sfont = new Font("Dialog",Font.PLAIN,12);				//他のフォント
	private Font m_editfont = new Font("Monospaced",Font.PLAIN,14);	//編集ボックス内フォント

	public Csettings(){
		m_cssmode=2;
		m_headfile = "oqpr-head.txt";
		m_sdata[0] = "oqpr-gg.css";
		m_sdata[1] = "oqpr-gh.css";
		m_sdata[2] = "oqpr-ag.css";
		m_sdata[3] = "oqpr-ah.css";

		m_idata[0] = 0;
	}

	//設定のロード
	public void load_settings(){
		// Reads the lines in this order: a skipped header, the mode, the head path, four sheet
		// paths, then one integer. Any exception stops loading silently, so values read before the
		// failure are kept and the rest keep their defaults.
		try{
			//各定数の読み込み
			FileInputStream fis=new FileInputStream(SAVE_FILE);
			InputStreamReader inr= new InputStreamReader(fis,"UTF-8");
			BufferedReader br= new BufferedReader(inr);
			//ヘッダ
			String str=br.readLine();
			//スタイルシートモード
			str=br.readLine();
			// A mode outside 0 to 2 is reset to 0, while non-numeric text throws and ends loading.
			m_cssmode=Integer.valueOf(str);
			if (m_cssmode<0 || m_cssmode>2)
				m_cssmode=0;
			//問題用紙head.txtのパス
			m_headfile=br.readLine();
			//各スタイルシートのパス
			for(int i=0; i<IN_SDATMAX;i++){
				// readLine returns null at end of file, so a short file stores null paths.
				str=br.readLine();
				m_sdata[i]=str;
			}
			//各パラメータ値
			for(int i=0; i<IN_IDATMAX;i++){
				str=br.readLine();
				m_idata[i]=Integer.valueOf(str);
			}
			fis.close();
			inr.close();
			fis.close();
		}
		catch(Exception e){
		}
	}

	//システムのセット
	public void set_cssmode(int n){ m_cssmode = n; }
	public void set_headfile(String n){ m_headfile = n; }
	/**
	 * Positions outside 0 to 3 are ignored silently.
	 */
	public void set_sdata(int pos, String buf){
		if (pos>=0 && pos<IN_SDATMAX)
			m_sdata[pos] = buf;
	}
	public void set_idata(int pos, int data){
		if (pos>=0 && pos<IN_IDATMAX)
			m_idata[pos] = data;
	}
	public void set_quality(int n){ m_quality = n; }
	//システムの取得
	public int get_cssmode(){ return m_cssmode; }
	public String get_headfile(){ return m_headfile; }
	public String get_sdata(int pos){
		// An out-of-range position returns the text "<error>" instead of throwing.
		if (pos>=0 && pos<IN_SDATMAX)
			return m_sdata[pos];
		else
			return "<error>";
	}
	public int get_idata(int pos){
		if (pos>=0 && pos<IN_IDATMAX)
			return m_idata[pos];
		else
			return 0;
	}
	//テキスト保存
	public int save_settings(){
		// Returns 1 on success and 0 after printing the stack trace, matching the codes used by
		// Cfilesys.
		try{
			FileOutputStream fos=new FileOutputStream(SAVE_FILE);
			OutputStreamWriter onw=new OutputStreamWriter(fos,"UTF-8");
			BufferedWriter bw=new BufferedWriter(onw);
			bw.write(make_savetext());
			bw.close();
			onw.close();
			fos.close();
		}
		catch (Exception e){
			e.printStackTrace();
			return 0;
		}
		return 1;
	}
	public String make_savetext(){
		// The first line is the header that load_settings skips. The line order must stay in step
		// with load_settings.
		String text = "oq-print0.8" +"\n"
				+ m_cssmode +"\n"
				+ m_headfile + "\n";
		for(int i=0; i<IN_SDATMAX;i++){
			text+=m_sdata[i] + "\n";
		}
		for(int i=0; i<IN_IDATMAX;i++){
			text+=m_idata[i] + "\n";
		}
		return text;
	}
	//デザイン設定
	public void design_textgui(JTextComponent gui){
		gui.setForeground(m_frcol);
		gui.setBackground(m_txbgcol);
		gui.setBorder(new LineBorder(m_bdcol, m_bd_width));
		gui.setFont(m_editfont);
	}
	/**
	 * Marks the component read-only and gives it the control background instead of the text
	 * background.
	 */
	public void design_textgui_noedit(JTextComponent gui){
		gui.setForeground(m_frcol);
		gui.setBackground(m_bgcol);
		gui.setBorder(new LineBorder(m_bdcol, m_bd_width));
		gui.setEditable(false);
		gui.setFont(m_editfont);
	}
	public void design_border(JComponent gui){
		gui.setForeground(m_frcol);
		gui.setBackground(m_bgcol);
		gui.setBorder(new LineBorder(m_bdcol, m_bd_width));
		gui.setFont(m_sfont);
	}
	/**
	 * The outer component gets the control colors and the small font. The one returned by get_jta
	 * gets the text background, no border and the edit font.
	 */
	public void design_Jscta(Jscta jsc){
		jsc.setForeground(m_frcol);
		jsc.setBackground(m_bgcol);
		jsc.setBorder(new LineBorder(m_bdcol, m_bd_width));
		jsc.setFont(m_sfont);

		jsc.get_jta().setForeground(m_frcol);
		jsc.get_jta().setBackground(m_txbgcol);
		jsc.get_jta().setBorder(null);
		jsc.get_jta().setFont(m_editfont);

	}
	/**
	 * Sets colors and font only, with no border, so it works on any Container.
	 */
	public void design_gui(Container gui){
		gui.setForeground(m_frcol);
		gui.setBackground(m_bgcol);
		gui.setFont(m_sfont);
	}
}
