/*
 * Builds the main window in which the user picks an XML quiz file, a paper layout, optional
 * answer, point and explanation parts, header text and an output path, then writes a printable
 * HTML page. The constructor first builds the widgets in initComponents, then loads the settings
 * and fills the header editor from the stored header file. Every button and menu item reports to
 * actionPerformed, which branches on the event source. Generation runs in read_xml: it turns the
 * combo box and check boxes into the parser's mode and switches, SAX-parses the input, wraps the
 * result with make_head's HTML head and the closing tags, and saves it. make_head reads m_mode, so
 * it must run after read_xml has set the mode.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class JFoqprint extends JFrame implements ActionListener{
 /**
  * Shown to the user through the version information dialog.
  */
 private final String VERSION = "0.8"; /**バージョン*/
 /**
  * One settings object shared by the styling calls, the header file path, the stylesheet choice
  * and the settings dialog; initComponents styles widgets with it before the constructor calls
  * load_settings.
  */
 Csettings m_settings;
 // 変換モード 1:問題文、2:解答欄、3:問題文と解答欄
 private int m_mode = 1;
 //バックグラウンドカラー
 private Color m_bgcol = SystemColor.control;
 //テキスト領域のバックグラウンドカラー
 private Color m_txbgcol = SystemColor.text;
 //テキストカラー
 private Color m_frcol = SystemColor.controlText;
 //ボーダーカラー
 private Color m_bdcol = SystemColor.activeCaption;
 //ボーダー幅
 private int m_bd_width = 1;
 //初期化--------------------------------------------------------------
 public JFoqprint(){
  // Must exist before initComponents, because every widget is styled through it there.
  m_settings = new Csettings();
  Cfilesys cfilesys = new Cfilesys();
  Toolkit tool = this.getToolkit();//ツールキット
  Dimension dim = new Dimension();
  //ウィンドウのレイアウト設定----------------------------------
  initComponents();
  //ウィンドウリスナーを指定する
  addWindowListener(new WindowAdapter(){
   //ウィンドウクローズで呼び出される
   public void windowClosing(WindowEvent e){
    //設定を保存
    m_settings.save_settings();
    //アプリケーション終了
    System.exit(0);}});
  //環境設定を読む
  m_settings.load_settings();
  //ヘッダーファイルを読込
  jsta_head.set_text(cfilesys.load(m_settings.get_headfile(), "UTF-8"));
  //ウィンドウのアイコンを設定
  this.setIconImage((Toolkit.getDefaultToolkit()).
   createImage(getClass().getClassLoader().getResource("oqprint-icon.png")));
  //画面の半分の大きさにする
  dim = tool.getScreenSize();
  // Integer halving, so a 1920x1080 screen gives a 960x540 window and odd sizes round down.
  dim.width /= 2;dim.height /= 2;
  this.setSize(dim);
  }
 //レイアウト初期化----------------------------------------------------
 private void initComponents(){
  // One shared 3-pixel margin object, reused by every grid constraint below.
  Insets is = new Insets(3, 3, 3, 3);
  //メニューバー、ファイル-------------------------------------------------
  jmb = new JMenuBar();
  //[ファイル]
  jme_file = new JMenu();
  //[終了]
  jmi_quit = new JMenuItem();
  //[ツール]
  jme_tool = new JMenu();
  //[設定]
  jmi_settings = new JMenuItem();
  //[ヘルプ]
  jme_help = new JMenu();
  //[バージョン情報]
  jmi_verinf = new JMenuItem();
  //パネル-----------------------------------------------------
  jPanel1 = new JPanel();
  //[入力ファイル
  jLabel1 = new JLabel();
  jtf_inputfile = new JTextField();
  jbt_inputfile = new JButton();
  //[用紙構成
  jLabel2 = new JLabel();
  // The items are plain strings, and read_xml picks the mode by comparing the selection to these
  // exact texts, so any label change must be made in both places.
  jcbox_type = new JComboBox<Object>();
  //[先頭テキスト
  jlab_head = new JLabel();
  // The header editor is created and styled here, but its text is only filled later by the
  // constructor and the open button.
  jsta_head = new Jscta();
  m_settings.design_Jscta(jsta_head);
  jbt_headopen = new JButton();
  jbt_headsave = new JButton();
  jbt_headnamesave = new JButton();
  //[チェックボックス
  jch_right = new JCheckBox();
  jch_point = new JCheckBox();
  jch_exp = new JCheckBox();
  //[出力ファイル
  jLabel3 = new JLabel();
  jtf_outfile = new JTextField();
  jbt_outfile = new JButton();
  //[実行ボタン]
  jbt_printdata = new JButton();
  //ファイルメニュー------------------------------------------------------------
  jme_file.setText("ファイル");
  m_settings.design_gui(jme_file);
  //終了メニュー
  jmi_quit.setText("終了");
  m_settings.design_gui(jmi_quit);
  jmi_quit.addActionListener(this);
  jme_file.add(jmi_quit);
  jmb.add(jme_file);
  //ツールメニュー------------------------------------------------------------
  jme_tool.setText("ツール");
  m_settings.design_gui(jme_tool);
  //設定メニュー
  jmi_settings.setText("設定...");
  m_settings.design_gui(jmi_settings);
  jmi_settings.addActionListener(this);
  jme_tool.add(jmi_settings);
  jmb.add(jme_tool);
  //ヘルプメニュー-------------------------------------------------------------
  jme_help.setText("ヘルプ");
  m_settings.design_gui(jme_help);
  //バージョン情報
  jmi_verinf.setText("バージョン情報...");
  m_settings.design_gui(jmi_verinf);
  jmi_verinf.addActionListener(this);
  jme_help.add(jmi_verinf);
  jmb.add(jme_help);
  setJMenuBar(jmb);
  m_settings.design_gui(jmb);
  jmb.setForeground(m_frcol);
  jmb.setBackground(m_bgcol);
  //ウィンドウ要素の初期化
  //ウィンドウのクローズボタンを設定し、ウィンドウが閉じられるとプログラムを終了するようにする
  setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
  //ウィンドウのタイトル
  setTitle("oq-printer");
  //パネルのレイアウト
  //レイアウトクラスのインスタンスを生成しレイアウトを設定する。
  jPanel1.setLayout(new GridBagLayout());
  //------------------------------------------------------------------------
  //GUI作成------------------------------------------------------------
  //入力ファイル,jLabel1---------------------------------------------------------
  //テキスト設定
  jLabel1.setText("入力ファイル");
  m_settings.design_gui(jLabel1);
  //レイアウトへの適用
  GridBagConstraints gbc = new GridBagConstraints();
  // The panel grid has four columns (0 to 3) and eight rows: input file, paper type, header label
  // and buttons, two rows of header text, check boxes, output file and the generate button.
  gbc.gridx = 0;gbc.gridy = 0;
  gbc.insets = is;
  gbc.anchor = GridBagConstraints.WEST;
  jPanel1.add(jLabel1, gbc);
  //テキストフィールド,jtf_inputfile--------------------------------------------------------
  //初期化
  jtf_inputfile.setText(System.getProperty("user.home"));
  //インターフェイス設定
  m_settings.design_textgui(jtf_inputfile);
  //レイアウトへの適用
  GridBagConstraints gb_if = new GridBagConstraints();
  gb_if.fill = GridBagConstraints.HORIZONTAL;
  gb_if.gridx = 1;
  gb_if.gridy = 0;
  // Spans columns 1 and 2 and takes extra width through its weight, leaving column 3 for the
  // browse button.
  gb_if.gridwidth = 2;
  gb_if.weightx = 2.0;
  gb_if.insets = is;
  jPanel1.add(jtf_inputfile, gb_if);
  //ボタン,jbt_inputfile--------------------------------------------------------
  //インターフェイス設定
  m_settings.design_gui(jbt_inputfile);
  jbt_inputfile.setText("...");
  //レイアウトへの適用
  GridBagConstraints gb_ib = new GridBagConstraints();
  gb_ib.anchor = GridBagConstraints.WEST;
  gb_ib.gridx = 3;
  gb_ib.gridy = 0;
  gb_ib.insets = is;
  jPanel1.add(jbt_inputfile, gb_ib);
  //動作設定
  jbt_inputfile.addActionListener(this);
  //設定,jLabel2---------------------------------------------------------
  //初期化
  jLabel2.setText("用紙構成");
  m_settings.design_gui(jLabel2);
  //レイアウトへの適用
  GridBagConstraints gb_jes = new GridBagConstraints();
  gb_jes.gridx = 0;
  gb_jes.gridy = 1;
  gb_jes.insets = is;
  gb_jes.anchor = GridBagConstraints.WEST;
  jPanel1.add(jLabel2, gb_jes);
  //コンボボックス,jcbox_type---------------------------------------------------------
  //設定
  m_settings.design_gui(jcbox_type);
  // The item order gives modes 1, 2 and 3 in read_xml.
  jcbox_type.addItem("問題文");
  jcbox_type.addItem("解答欄");
  jcbox_type.addItem("問題文と解答欄");
  //レイアウトへの適用
  GridBagConstraints gb_ppj = new GridBagConstraints();
  gb_ppj.gridx = 1;
  gb_ppj.gridy = 1;
  gb_ppj.gridwidth = 2;
  gb_ppj.weightx = 2.0;
  gb_ppj.insets = is;
  gb_ppj.anchor = GridBagConstraints.WEST;
  jPanel1.add(jcbox_type, gb_ppj);
  //先頭テキスト-----------------------------------------------------------
  //初期化
  jlab_head.setText("先頭テキスト");
  m_settings.design_gui(jlab_head);
  //レイアウトへの適用
  GridBagConstraints gb_ht = new GridBagConstraints();
  gb_ht.gridx = 0;
  gb_ht.gridy = 2;
  gb_ht.insets = is;
  gb_ht.anchor = GridBagConstraints.WEST;
  jPanel1.add(jlab_head, gb_ht);
  //*****パネル*****
  JPanel jp_headbt = new JPanel();
  jcbox_type.setForeground(m_frcol);
  jp_headbt.setBackground(m_bgcol);
  //レイアウト設定
  jp_headbt.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
  //開くボタン
  //初期化
  jbt_headopen.setText("開く...");
  m_settings.design_gui(jbt_headopen);
  jbt_headopen.addActionListener(this);
  jp_headbt.add(jbt_headopen);
  //保存ボタン
  //初期化
  jbt_headsave.setText("保存");
  m_settings.design_gui(jbt_headsave);
  jbt_headsave.addActionListener(this);
  jp_headbt.add(jbt_headsave);
  //名前をつけて保存ボタン
  //初期化
  jbt_headnamesave.setText("名前を付けて保存...");
  m_settings.design_gui(jbt_headnamesave);
  jbt_headnamesave.addActionListener(this);
  jp_headbt.add(jbt_headnamesave);
  //レイアウトへの適用
  GridBagConstraints gb_tbt = new GridBagConstraints();
  gb_tbt.gridx = 1;
  gb_tbt.gridy = 2;
  // The header button row spans columns 1 to 3 to the right of its label.
  gb_tbt.gridwidth = 3;
  gb_tbt.weightx = 3.0;
  gb_tbt.insets = is;
  gb_tbt.fill = GridBagConstraints.HORIZONTAL;
  jPanel1.add(jp_headbt,gb_tbt);
  //テキスト設定エリア-----------------------------------------------------------
  //レイアウトへの適用
  GridBagConstraints gb_th = new GridBagConstraints();
  gb_th.gridx = 0;
  gb_th.gridy = 3;
  // Fills all four columns and rows 3 and 4; as the only component with a vertical weight it takes
  // all extra height when the window grows.
  gb_th.gridwidth = 4;
  gb_th.gridheight = 2;
  gb_th.weightx = 4.0;
  gb_th.weighty = 2.0;
  gb_th.insets = is;
  gb_th.fill = GridBagConstraints.BOTH;
  jPanel1.add(jsta_head, gb_th);
  //チェックボックス,jch_right---------------------------------------------------------
  //初期化
  jch_right.setText("正解");
  m_settings.design_gui(jch_right);
  //レイアウトへの適用
  GridBagConstraints gb_chr = new GridBagConstraints();
  gb_chr.gridx = 1;
  gb_chr.gridy = 5;
  gb_chr.weightx = 1.0;
  gb_chr.insets = is;
  gb_chr.anchor = GridBagConstraints.WEST;
  jPanel1.add(jch_right, gb_chr);
  //チェックボックス,jch_point---------------------------------------------------------
  //初期化
  jch_point.setText("得点");
  m_settings.design_gui(jch_point);
  //レイアウトへの適用
  GridBagConstraints gb_chp = new GridBagConstraints();
  gb_chp.gridx = 2;
  gb_chp.gridy = 5;
  gb_chp.weightx = 1.0;
  gb_chp.insets = is;
  gb_chp.anchor = GridBagConstraints.WEST;
  jPanel1.add(jch_point, gb_chp);
  //チェックボックス,jch_exp---------------------------------------------------------
  //初期化
  jch_exp.setText("解説");
  m_settings.design_gui(jch_exp);
  //レイアウトへの適用
  GridBagConstraints gb_ete = new GridBagConstraints();
  gb_ete.gridx = 3;
  gb_ete.gridy = 5;
  gb_ete.insets = is;
  gb_ete.anchor = GridBagConstraints.WEST;
  jPanel1.add(jch_exp, gb_ete);
  //出力ファイル,jLabel3---------------------------------------------------------
  //テキスト設定
  jLabel3.setText("出力ファイル");
  m_settings.design_gui(jLabel3);
  //レイアウトへの適用
  GridBagConstraints gb_out = new GridBagConstraints();
  gb_out.gridx = 0;
  gb_out.gridy = 6;
  gb_out.insets = is;
  gb_out.anchor = GridBagConstraints.WEST;
  jPanel1.add(jLabel3, gb_out);
  //テキストフィールド,jtf_outfile---------------------------------------------------------
  //初期化
  jtf_outfile.setText(System.getProperty("user.home") + File.separator + "questions-pr.html");
  //インターフェイス設定
  m_settings.design_textgui(jtf_outfile);
  //レイアウトへの適用
  GridBagConstraints gb_tof = new GridBagConstraints();
  gb_tof.gridx = 1;
  gb_tof.gridy = 6;
  gb_tof.gridwidth = 2;
  gb_tof.weightx = 2.0;
  gb_tof.insets = is;
  gb_tof.fill = GridBagConstraints.HORIZONTAL;
  jPanel1.add(jtf_outfile, gb_tof);
  //ボタン,jbt_outfile---------------------------------------------------------
  //ボタン設定
  //初期化
  jbt_outfile.setText("...");
  m_settings.design_gui(jbt_outfile);
  //レイアウトへの適用
  GridBagConstraints gb_obt = new GridBagConstraints();
  gb_obt.gridx = 3;
  gb_obt.gridy = 6;
  gb_obt.insets = is;
  gb_obt.anchor = GridBagConstraints.WEST;
  jPanel1.add(jbt_outfile, gb_obt);
  //動作設定
  jbt_outfile.addActionListener(this);
  //印刷ボタン,jbt_printdata---------------------------------------------------------
  //ボタン設定
  //初期化
  jbt_printdata.setText("印刷データ作成");
  m_settings.design_gui(jbt_printdata);
  //レイアウトへの適用
  GridBagConstraints gb_ok = new GridBagConstraints();
  gb_ok.gridx = 3;
  gb_ok.gridy = 7;
  gb_ok.insets = is;
  gb_ok.anchor = GridBagConstraints.WEST;
  jPanel1.add(jbt_printdata, gb_ok);
  //動作設定
  jbt_printdata.addActionListener(this);
  //インターフェイスの設定
  //パネルの色テーマ
  jPanel1.setBackground(m_bgcol);
  //レイアウトへの適用
  getContentPane().add(jPanel1, BorderLayout.CENTER);
 }
 //イベント処理-------------------------------------------------
 public void actionPerformed(ActionEvent e){
  //オブジェクト取得
  Object obj = e.getSource();
  //入力ファイル選択ボタンが操作された場合
  if(obj == jbt_inputfile){
   // The output name is built from the input field's text after the dialog returns, whatever the
   // dialog result: "/home/u/quiz.xml" becomes "/home/u/quiz-pr.html", while "quiz.Xml" matches
   // neither suffix and becomes "quiz.Xml-pr.html".
   Cintfilec cifchoose = new Cintfilec(jtf_inputfile.getText(), null, "xml", "XML Files", jtf_inputfile);
   cifchoose.showOpenDialog(JFoqprint.this);
   //保存拡張子
   if(jtf_inputfile.getText().endsWith(".xml")||jtf_inputfile.getText().endsWith(".XML")){
    //拡張子を除く
    jtf_outfile.setText(jtf_inputfile.getText().substring(0, jtf_inputfile.getText().length() - 4) + "-pr.html");
   }
   else jtf_outfile.setText(jtf_inputfile.getText() + "-pr.html");
  }else if(obj == jbt_outfile){
   String[] strext = {"html", "htm", null};
   // The output field's current text is passed both as the starting point and as the preselected
   // file.
   Cintfilec cifchoose = new Cintfilec(jtf_outfile.getText(), jtf_outfile.getText(), strext, "HTML Files", jtf_outfile);
   cifchoose.showSaveDialog(JFoqprint.this);
  }else if(obj == jbt_printdata){
   // Generation reads the input path straight from the text field, so a path typed by hand works
   // as well as one chosen in the dialog.
   read_xml(jtf_inputfile.getText());
  }else if(obj == jbt_headopen){
   //ヘッダーファイル読み込み処理
   //直前のファイルをあらかじめ選択する
   Cintfilec cifchoose = new Cintfilec(m_settings.get_headfile(), m_settings.get_headfile(), "txt", "Text Files", null);
   Cfilesys cfilesys = new Cfilesys();
   // Only an approved choice changes the stored header path and reloads the editor; cancelling
   // keeps both as they were.
   if(cifchoose.showOpenDialog(JFoqprint.this) == JFileChooser.APPROVE_OPTION){
    //ファイルのセット
    m_settings.set_headfile(cifchoose.getSelectedFile().getPath());
    //ファイルの読み込みと表示
    jsta_head.set_text(cfilesys.load(m_settings.get_headfile(), "UTF-8"));
   }
  }else if(obj == jbt_headsave){
   //ヘッダー保存
   Cfilesys cfilesys = new Cfilesys();
   // Writes to the stored header path with no dialog, replacing that file's content with the
   // editor text.
   cfilesys.save(m_settings.get_headfile(), "UTF-8", jsta_head.get_jta().getText());
  }else if(obj == jbt_headnamesave){
   //ヘッダーファイル保存処理
   //直前のファイルをあらかじめ選択する
   Cintfilec cifchoose = new Cintfilec(m_settings.get_headfile(), m_settings.get_headfile(), "txt", "Text Files", null);
   if(cifchoose.showSaveDialog(JFoqprint.this) == JFileChooser.APPROVE_OPTION){
    Cfilesys cfilesys = new Cfilesys();
    // The stored header path is switched to the chosen file before saving, so later plain saves go
    // to the new file.
    m_settings.set_headfile(cifchoose.getSelectedFile().getPath());
    cfilesys.check_save(JFoqprint.this, m_settings.get_headfile(), "UTF-8",
     jsta_head.get_jta().getText());
   }
  }else if(obj == jmi_quit){
   //設定を保存
   m_settings.save_settings();
   //アプリケーション終了
   System.exit(0);
  }else if(obj == jmi_settings){
   // The dialog gets the shared settings object, so its changes reach later generations through
   // m_settings.
   new JDsettings(this, m_settings).setVisible(true);
  }else if(obj == jmi_verinf){
   new JDverinf(this, VERSION).setVisible(true);
  }
 }
 //SAX-------------------------------------------------------------------
 //xmlファイルからSAXでリトリーブ
 private int read_xml(String filename){
  // A fresh parser handler on each run, so no mode, switch or paper text carries over from an
  // earlier run.
  Cqparseprn mdpxml = new Cqparseprn();
  Cfilesys cfilesys = new Cfilesys();
  //パース
   String qprint = "";//用紙テキスト
  //モード変更
   if(jcbox_type.getSelectedItem().equals("問題文"))m_mode = 1;
   else if(jcbox_type.getSelectedItem().equals("解答欄"))m_mode = 2;
   else if(jcbox_type.getSelectedItem().equals("問題文と解答欄"))m_mode = 3;
  //モード設定
   mdpxml.set_mode(m_mode);
  //解答欄に正解
   if(jch_right.isSelected())mdpxml.set_switch(0, 1);
   else mdpxml.set_switch(0, 0);
  //解答欄に得点
   if(jch_point.isSelected())mdpxml.set_switch(1, 1);
   else mdpxml.set_switch(1, 0);
  //問題文に解説
   if(jch_exp.isSelected())mdpxml.set_switch(3, 1);
   else mdpxml.set_switch(3, 0);
  //レイアウトモード
   mdpxml.set_switch(2, m_settings.get_idata(0));
  //パーサ実行
   try{
   SAXParserFactory spfac = SAXParserFactory.newInstance();
   //外部エンティティを読み込まない
   spfac.setFeature("http://xml.org/sax/features/external-general-entities", false);
   spfac.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
   SAXParser sparse = spfac.newSAXParser();
   sparse.parse(new File(filename), mdpxml);
   // make_head runs only after a successful parse, so the head, including any stylesheet copy, is
   // built with the mode chosen above.
   qprint += make_head("title", "oqprint.css") + mdpxml.get_paper() + "</BODY>\n</HTML>";
   }catch(Exception e){
    e.printStackTrace();
    // Any failure in parsing or building the head leaves only this marker text, and that text is
    // still saved to the output file below.
    qprint += "失敗";
   }
  // The page, or the failure text, goes to the path in the output field, and the result of
  // check_save is passed back to the caller.
  return cfilesys.check_save(JFoqprint.this, jtf_outfile.getText(), "UTF-8", qprint);
 }
 /**
  *ヘッダー作成・用紙テキストバージョン<br>
  *mode変数から印刷用サイズを選択<br>
  *@param title タイトル<br>
  *@param line スタイルシートのURL
  */
 private String make_head(String title, String line){
  String str = "";
  //ドキュメントタイプ宣言
  str += "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n";
  // The charset declared in the meta tag matches the UTF-8 encoding used when read_xml saves the
  // page.
  str += "<HTML>\n<HEAD>\n<META HTTP-EQUIV=\"Content-Type\" ";
  str += "CONTENT=\"text/html;charset=UTF-8\">\n";//文字コード指定
  //Title要素
  str += "<TITLE>" + title + "</TITLE>\n";
  String strcss;
  // Mode 2 (answer column) uses style paths 2 and 3; modes 1 and 3 use 0 and 1. The second path of
  // each pair is chosen when idata(0) is 2, the same value passed as layout switch 2.
  if(m_mode == 2){
   // For example, mode 2 with setting 0 equal to 1 takes style path 2, and mode 3 with setting 0
   // equal to 2 takes style path 1.
   if(m_settings.get_idata(0) != 2)strcss = m_settings.get_sdata(2);
   else strcss = m_settings.get_sdata(3);
  }else{
   if(m_settings.get_idata(0) != 2)strcss = m_settings.get_sdata(0);
   else strcss = m_settings.get_sdata(1);
  }
  //スタイルシートの読み込み設定
  if(m_settings.get_cssmode() == 0){
   //外部CSSのリンク
   str += "<LINK REL=\"stylesheet\" HREF=\"" + strcss + "\" type=\"text/css\">\n";
  }else if(m_settings.get_cssmode() == 1){
   // Mode 1 links the stylesheet by the path exactly as stored and also copies that file under its
   // own name into the output file's folder; for "/s/a.css" and output "/h/q-pr.html" the copy is
   // "/h/a.css".
   str += "<LINK REL=\"stylesheet\" HREF=\"" + strcss + "\" type=\"text/css\">\n";
   Cfilesys cfilesys = new Cfilesys();
   //現在のファイル
   File subject_f = new File(jtf_outfile.getText());
   File object_f = new File(strcss);
   //CSSファイルのコピー
   cfilesys.check_copy(JFoqprint.this, strcss, subject_f.getParent() + File.separator + object_f.getName());
  }else if(m_settings.get_cssmode() == 2){
   Cfilesys cfilesys = new Cfilesys();
   // Mode 2 puts the stylesheet text inside the page between comment markers, so the page needs no
   // separate CSS file; a css mode other than 0, 1 or 2 adds no stylesheet at all.
   str += "<STYLE TYPE=\"text/css\">\n<!--\n" + cfilesys.load(strcss, "UTF-8") + "-->\n</STYLE>\n";
  }
  str += "</HEAD>\n<BODY>\n";
  //ヘッダーテキストエリアの文字を設定
  str += jsta_head.get_jta().getText() + "\n";
  return str;
 }
 //メニューバー,[ファイル]------------------------------------------------
 private JMenuBar jmb;
 /**
  * Menu items all report to actionPerformed, which tells them apart by object identity.
  */
 private JMenu jme_file;
  private JMenuItem jmi_quit;
 private JMenu jme_tool;
  private JMenuItem jmi_settings;
 private JMenu jme_help;
  private JMenuItem jmi_verinf;
 //パネルのパーツ設定---------------------------------------------------------
 //入力ファイル
 private JTextField jtf_inputfile;
 private JLabel jLabel1;
 //用紙構成
 private JLabel jLabel2;
 private JComboBox<Object> jcbox_type;
 //先頭テキスト
 private JLabel jlab_head;
 /**
  * Filled by the constructor and the open button, and read by both save buttons and by make_head.
  */
 private Jscta jsta_head;
  private JButton jbt_headopen;
  private JButton jbt_headsave;
  private JButton jbt_headnamesave;
 //解答欄に得点・正解
 private JCheckBox jch_point;
 private JCheckBox jch_right;
 //問題文に解説
 private JCheckBox jch_exp;
 //出力ファイル
 private JLabel jLabel3;
 /**
  * Read by the input chooser, the output chooser, read_xml and make_head, which uses its folder as
  * the copy target for the stylesheet.
  */
 private JTextField jtf_outfile;
 //ファイル選択・作成ボタン
 private JButton jbt_inputfile;
 private JButton jbt_outfile;
 /**
  * Starts generation through read_xml with the current form values.
  */
 private JButton jbt_printdata;
 //パネル
 private JPanel jPanel1;
}
