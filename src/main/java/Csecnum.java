/**
 * 入れ子になったquestion_bodyのセクション番号("1", "2.1"など)を数える
 */
public class Csecnum{
	//テキスト定数
	private final int MAX_LEVEL=50;		//最大階層数
	private int m_level;					//現在の階層(0:セクション外)
	/**
	 * Index 0 is unused; levels 1 to MAX_LEVEL fit, and the extra slot takes the reset that
	 * move_down writes one level deeper.
	 */
	private int m_num[] = new int[MAX_LEVEL+2];	//各階層の番号

	//文書の先頭
	public void move_start(){
		m_level = 0;
		m_num[1] = 0;
	}
	//セクションに入る(一段下げて、その階層の番号を1つ進める)
	public void move_down(){
		// Example: start, down, down, up, down gives "1.1" and then "1.2", because the second
		// descent to level 2 raises m_num[2] from 1 to 2.
		m_level++;
		m_num[m_level]++;
		//子の番号は1から数え直す
		m_num[m_level+1] = 0;
	}
	//セクションを出る
	public void move_up(){
		m_level--;
	}
	public int get_level(){ return m_level; }
	public String get_number(){ return get_number(0); }
	//offset階層上のセクション番号(0:現在、1:親)
	public String get_number(int offset){
		String buf = "";
		// An offset at or above the current level yields an empty string.
		for (int i=1; i<=m_level-offset; i++){
			if (i>1)
				buf += ".";
			buf += m_num[i];
		}
		return buf;
	}
}
