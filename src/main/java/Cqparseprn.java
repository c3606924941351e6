/*
 * Extends the base SAX handler to build the HTML of a question paper, keeping one string slot per
 * question element. As each sub-element closes, it first lets the base class update its buffers,
 * then appends headline, question text, answer field or explanation markup chosen by the output
 * mode and switches. set_mode and set_switch must be called before parsing. startDocument resets
 * the question count, and get_paper joins the finished slots afterwards.
 */
import org.xml.sax.Attributes;

//問題ツリーから問題用紙を出力するためのパーサ
public class Cqparseprn extends Cqxmlparse{
	//テキスト定数
	private final int MAX_QUESTION=50;		//最大問題数
	/**
	 * The code also reads index 3, which gates explanation output when it is 1.
	 */
	private final int MAX_SWITCH=5;		//スイッチ数
	//出力モード
	public static final int ANSWER = 0;	//答えのみ
	//問題
	private String m_qtext[] = new String[MAX_QUESTION];		//問題本体
	/**
	 * Index of the question being built and the count of closed ones. More than 50 question
	 * elements run past m_qtext.
	 */
	private int m_qnum;		//問題への添え字
	//スイッチ定数
	private int m_mode;	//出力モード
	private int m_switch[] = new int[MAX_SWITCH];
		//0:答えなし/答えあり
		//1:配点なし/配点あり
		//2:解答番号つけない/つける/数字
	//一時バッファ
	private String m_qnumbuf; //問題番号
	//その他パラメータ
	private int m_write_size;
	//初期化
	public Cqparseprn(){
		super();
		// Width in pt per character unit of an answer box in the boxed layout.
		m_write_size = 14;
		m_qnumbuf = "";
		//モードとスイッチの初期化
		for (int i=0; i<MAX_SWITCH; i++){
			m_switch[i] = 0;
		}
		// Defaults are mode 2 with answers shown, points shown and switch 2 set to 1, which
		// selects the inline span layout.
		m_mode = 2;
		m_switch[1]=1;
		m_switch[0]=1;
		m_switch[2]=1;
	}
	//出力モード
	public void set_mode(int mode){
		m_mode = mode;
	}
	//スイッチの設定
	public void set_switch(int n, int flag){
		if (n>=0 && n<MAX_SWITCH)
			m_switch[n] = flag;
	}
	public void startDocument(){
		super.startDocument();
		m_qnum = 0;
	}
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts){
		super.startElement(namespaceURI, localName, qName, atts);
		if (qName.equals("question")){
			// Starts the slot as an empty string so the += appends below do not begin with "null".
			m_qtext[m_qnum] = "";
		}
	}
	public void endElement(String namespaceURI, String localName,
			String qName){
		super.endElement(namespaceURI, localName, qName);
		if (qName.equals("question")){
			// Mode 1 or 3 adds one spacer and mode 2 adds three. Any other mode, such as ANSWER
			// (0), adds nothing. The index is advanced only after the append, so the spacer lands
			// in this question's slot.
			if (m_mode==1 || m_mode==3)
				m_qtext[m_qnum] += "<DIV CLASS=\"lspace\"></DIV>\n\n";
			else if (m_mode==2)
				m_qtext[m_qnum] += "<DIV CLASS=\"lspace\"></DIV>"
						+"<DIV CLASS=\"lspace\"></DIV>"
						+"<DIV CLASS=\"lspace\"></DIV>\n\n";
			m_qnum++;
		}
		else if (qName.equals("question_body")){
			// The base endElement has already moved the section number up for this element before
			// this spacer is added.
			if (m_mode==1 || m_mode==3)
				m_qtext[m_qnum] += "<DIV CLASS=\"lspace\"></DIV>"
						+"<DIV CLASS=\"lspace\"></DIV>\n\n";
		}
		else if (qName.equals("question_headline")){
			if (m_mode==1 || m_mode==3){
				// Modes 1 and 3 print level, section number and headline text. Mode 2 prints only
				// the number and adds a spacer only at level 1.
				m_qtext[m_qnum] += "<H" + get_seclev() +">"
						+ get_secnum() +" " + get_qheadline() +"</H"
						+ get_seclev() + ">\n";
				m_qtext[m_qnum] += "<DIV CLASS=\"lspace\"></DIV>\n\n";
			}
			else if (m_mode==2){
				if (get_seclev()==1){
					m_qtext[m_qnum] += "<H" + get_seclev() +">"
							+ get_secnum()+"</H" + get_seclev() + ">"
							+"<DIV CLASS=\"lspace\"></DIV>\n\n";
				}
				else{
					m_qtext[m_qnum] += "<H" + get_seclev() +">"
							+ get_secnum()+"</H" + get_seclev() + ">";
				}
			}
		}
		else if (qName.equals("question_text")){
			if (m_mode==1 || m_mode==3)
				m_qtext[m_qnum] += get_qtext()+"<DIV CLASS=\"lspace\"></DIV>\n\n";
		}
		else if (qName.equals("ans_text")){
			// ans_text and ans_select produce the same markup here.
			if (m_mode==3){
				m_qtext[m_qnum] += make_textinput()+"\n";
			}
			else if (m_mode==2){
				m_qtext[m_qnum] +=
					make_textinput()+"\n";
			}
			m_qnumbuf = "";
		}
		else if (qName.equals("ans_select")){
			if (m_mode==3){
				m_qtext[m_qnum] += make_textinput()+"\n";
			}
			else if (m_mode==2){
				m_qtext[m_qnum] +=
					make_textinput()+"\n";
			}
			m_qnumbuf = "";
		}
		else if (qName.equals("explanation")){
			// The explanation is added only when switch 3 is 1 and the collected text is not
			// empty.
			if (m_switch[3]==1 && get_explanation().length()>0)
				m_qtext[m_qnum] += "\n<div class=\"explanation\">"+get_explanation()+"</div>";
		}
	}
	public void endDocument(){
		super.endDocument();
	}
	public String get_paper(){
		String buf = "";
		// Only slots 0 to m_qnum-1 are joined, so a question that was never closed is left out.
		for (int i=0;i<m_qnum;i++){
			buf += m_qtext[i]+"\n";
		}
		return buf;
	}
	//落書き用の入力boxの表示
	public String make_textinput(){
		String divstring[] = new String[2];
		divstring[0]="<span class=\"ans_none\">";
		divstring[1]="<span class=\"ans_body\">";
		int full;		//入力欄満タンのバイト数
		int ex;
		String buf="";
		// Rounds the answer length up to a multiple of 4 and adds 1. A 5-char answer gives
		// (8/4)*4+1 = 9, and an empty answer gives 1.
		full=((get_answer().length()+3)/4)*4+1;
		// Switch 2 set to 2 selects the boxed layout, sized m_write_size*full pt wide. For
		// example, 14*9 gives 126pt.
		if (m_switch[2]==2){		//解答欄表示
			buf += "<DIV CLASS=\"ans_block\">";
			//左ラベル
			if(!get_label().equals(""))
				buf += "<DIV CLASS=\"ans_label\">"+get_label()+"</DIV>";
			//解答欄
			buf += "<DIV CLASS=\"ans_field\" STYLE=\"width:"
				+(m_write_size*full)+"pt\">";
			if (m_switch[0]==1){
				buf+=get_answer();
			}
			//解答欄終了
			buf += "</DIV>";
			//右ラベル
			if(!get_backlabel().equals(""))
				buf += "<DIV CLASS=\"ans_label\">"+get_backlabel()+"</DIV>";
			//配点
			buf += "<DIV CLASS=\"ans_pt\">";
			// The point is printed only when it is positive and switch 1 is 1, but its wrapper div
			// is always emitted.
			if (get_point()>0 && m_switch[1]==1){
				buf += get_point();
			}
			buf += "</DIV></DIV>";
			return buf;
		}
		//左ラベル
		if(!get_label().equals(""))
			buf +=get_label();
		//解答欄
		buf += "<span class=\"ans_field\">";
		// With both switches 0 the field is just full full-width spaces. Otherwise the answer is
		// wrapped in a span picked by switch 0, which must be 0 or 1 because it indexes divstring.
		if (m_switch[2]==0 && m_switch[0]==0){
			for (ex=0; ex<full; ex++)
				buf+="　";
		}
		else{
			buf +=divstring[m_switch[0]]+get_answer()+"</span>";
			// Pads from the answer length up to full. A 5-char answer with full 9 gets 4 spaces,
			// and an answer of full length or longer gets none.
			for (ex=get_answer().length();
				ex<full; ex++){
				buf+="　";
			}
		}
		//解答欄終了
		buf +="</span>";
		//右ラベル
		if(!get_backlabel().equals(""))
			buf+=get_backlabel()+" ";
		//配点
		if (get_point()>0)
			buf += divstring[m_switch[1]]+get_point()+" </span>";
		return buf;
	}
	//選択方の入力boxの表示
	public String make_selectinput(){
		return make_textinput();
	}
}
