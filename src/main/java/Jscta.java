import java.awt.Point;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**<P>JTextAreaを持つスクロールペイン
 * <P>テキストは折り返して表示する
 */
public class Jscta extends JScrollPane
{
	//コンポーネント
	private JTextArea m_jta;//ファイル本文
	//初期化
	public Jscta()
	{
		super();
		//ボーダー設定なし
		setBorder(null);
		//インスタンス化
		m_jta = new JTextArea();
		//左右のスクロールをなくす
		m_jta.setLineWrap(true);
		//レイアウトへの適用
		setViewportView(m_jta);
	}
	//JTextAreaを返す
	public JTextArea get_jta(){return m_jta;}
	//テキストのセット
	public void set_text(String text)
	{
		//表示位置を先頭へ移動
		Point p = new Point(0, 0);
		//テキストのセット
		m_jta.setText(text);
		// キャレットも先頭へ(末尾のままだと後からのスクロールで末尾が表示される)
		m_jta.setCaretPosition(0);
		// The view is moved to the top after setText, so new text is shown from its first line.
		getViewport().setViewPosition(p);
	}
}
