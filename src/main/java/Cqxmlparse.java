/*
 * Reads the question XML through SAX, keeping a depth counter with the matching element names.
 * characters appends each text chunk to the buffer named after the innermost open element. Buffers
 * are reset when question_body, ans_text, ans_select, ans_item or answer starts. Section numbering
 * moves down at each question_body start and up at its end. Subclasses call these handlers first
 * and then read the results through the getters. main only parses a file named helloworld.xml with
 * this class as the handler.
 */
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that keeps an element-name stack and the text of each question part.
 * Subclasses read these through the getters.
 */
public class Cqxmlparse	//XMLを読むパーサベースクラス
	extends DefaultHandler{

	//テキスト定数
	private final int MAX_ELE_DEPTH=50;		//最大エレメント階層数
	/**
	 * Includes the slot used for the null terminator.
	 */
	private final int MAX_ITEM=30;			//選択肢の最大個数

	//セクション番号化のための変数
	Csecnum m_secnum = new Csecnum();

	//出力のための変数
	private int m_elevel;					//エレメント階層
	/**
	 * Nesting deeper than 50 elements runs past this array.
	 */
	private String m_ele[] = new String[MAX_ELE_DEPTH];	//エレメントのスタック
	private String m_qhl;	//問題見出し
	private String m_qt;	//問題文
	private String m_exp;	//解説文
	private String m_ilabel;		//入力欄左のラベル
	private String m_ibacklabel;	//入力欄右のラベル
	private int m_itype;			//入力欄タイプ
	private String m_iitem[] = new String[MAX_ITEM];	//選択肢
	/**
	 * Slot of the item being read and the count of finished items.
	 */
	private int m_itemnum;			//選択肢につける番号
	private String m_ians;			//解答欄正解
	private String m_match;			//マッチング
	private int m_regex;			//正規表現か
	private int m_correct;			//正答を取り込むか
	private int m_none;				//いくつ上書き不可か
	private int m_pt;	//配点
	private int m_rorder;			//正解選択肢の並べ替え
	private int m_rcond;			//正解選択肢の組み合わせ
	/**
	 * Cleared at every element start, so ans_order, ans_cond and ans_pt each collect only their
	 * own text across split chunks.
	 */
	private String m_vbuf;			//順序・条件・配点の文字列

	public static void main(String[] args) {
		try {

			// create a JAXP SAXParserFactory
			SAXParserFactory factory = SAXParserFactory.newInstance();

			// create a JAXP SAXParser
			SAXParser saxParser = factory.newSAXParser();

			// create an instance of the subclass and parse the document
			saxParser.parse("helloworld.xml", new Cqxmlparse());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// ---start DefaultHandler methods---

	public void startDocument (){
		// Starts at -1 so the root element lands at index 0 after the first increment.
		m_elevel=-1;
		m_secnum.move_start();
		m_qhl = "";
		m_qt = "";
		m_exp = "";
	}

	public void startElement (String namespaceURI,
			String localName, String qName, Attributes atts){

		m_elevel++;
		m_ele[m_elevel] = qName;
		m_vbuf = "";
		if (qName.equals("question_body")){
			m_secnum.move_down();
			m_qhl="";
			m_qt="";
			m_exp="";
		}
		else if (qName.equals("ans_text") || qName.equals("ans_select")){
			m_ilabel = "";
			m_ibacklabel = "";
			// A null in slot 0 marks an empty item list until items are read.
			m_iitem[0] = null;
			m_itemnum = 0;
			m_ians = "";
			m_match= "";
			m_regex = 0;
			m_correct =0;
			m_none = 0;
			m_pt = 0;
		}
		else if (qName.equals("ans_item")){
			m_iitem[m_itemnum] = "";
		}
		else if (qName.equals("answer")){
			// These defaults stand unless ans_order or ans_cond text changes them.
			m_rorder = 1;	//normal
			m_rcond = 1;	//independent
		}

		else if (qName.equals("ans_match")){
			// A missing attribute gives 0. A non-numeric value makes Integer.valueOf throw
			// NumberFormatException out of this handler.
			m_none = trans_null(atts.getValue("none"));
			m_regex = trans_null(atts.getValue("regex"));
			m_correct = trans_null(atts.getValue("correct"));
			// Prints the raw and parsed none value to standard output on every ans_match.
			System.out.println("xml "+atts.getValue("none")+ " "+m_none);
		}
	}

	/**
	 * SAX may split one text node into several calls, so every part joins the chunks it gets.
	 */
	public void characters(char buf[], int offset, int len){
		// Only the innermost element decides, so text inside a nested child goes to that child's
		// buffer and not the parent's.
		if (m_ele[m_elevel].equals("question_text")){
			m_qt = m_qt +new String(buf, offset, len);
		}
		else if (m_ele[m_elevel].equals("explanation")){
			m_exp = m_exp + new String(buf, offset, len);
		}
		else if (m_ele[m_elevel].equals("question_headline")){
			m_qhl = m_qhl +new String(buf, offset, len);
		}
		else if (m_ele[m_elevel].equals("ans_lab")){
			m_ilabel = m_ilabel + new String(buf, offset, len);
		}
		else if (m_ele[m_elevel].equals("ans_backlab")){
			m_ibacklabel = m_ibacklabel + new String(buf, offset, len);
		}
		else if (m_ele[m_elevel].equals("ans_item")){
			// Each ans_item element stores one item, counted at its end. Including the terminating
			// null, at most MAX_ITEM (30) slots.
			m_iitem[m_itemnum] = m_iitem[m_itemnum] +
				new String(buf, offset, len);
		}
		else if (m_ele[m_elevel].equals("ans_right")){
			m_ians = m_ians +
				new String(buf, offset, len);
		}
		else if (m_ele[m_elevel].equals("ans_match")){
			m_match = m_match +
					new String(buf, offset, len);
		}
		else if (m_ele[m_elevel].equals("ans_order")){
			m_vbuf = m_vbuf + new String(buf, offset, len);
			// The whole accumulated text must equal the word exactly. Text such as " random" with
			// a space leaves the default of 1.
			if (m_vbuf.equals("normal")){
				m_rorder = 1;
			}
			else if (m_vbuf.equals("random")){
				m_rorder = 2;
			}
		}
		else if (m_ele[m_elevel].equals("ans_cond")){
			m_vbuf = m_vbuf + new String(buf, offset, len);
				if (m_vbuf.equals("independent")){
					m_rcond = 1;
				}
				else if (m_vbuf.equals("perfect")){
					m_rcond = 2;
				}

		}
		else if (m_ele[m_elevel].equals("ans_pt")){
			m_vbuf = m_vbuf + new String(buf, offset, len);
			// Parsed again after every chunk, so chunks "1" and "0" give 1 and then 10.
			// Non-numeric text throws.
			m_pt = Integer.parseInt(m_vbuf);
		}
	}

	public void endElement (String namespaceURI, String localName, String qName){
		if (qName.equals("question_body")){
			// Pairs with move_down at the start of the element, keeping the section level
			// balanced.
			m_secnum.move_up();
		}
		else if (qName.equals("ans_select")){
			// Written after the last item's increment, so the null sits just past the stored
			// items.
			m_iitem[m_itemnum] = null;
		}
		else if (qName.equals("ans_item")){
			// Counted at the end so the next ans_item starts a fresh slot.
			m_itemnum++;
		}
		// Popped after the checks above, which only look at qName and not at the stack.
		m_elevel--;
	}

	public void endDocument (){
	}
	protected int trans_null(String buf){
		if (buf == null)
			return 0;
		// Non-numeric text throws NumberFormatException.
		return Integer.valueOf(buf);
	}
	protected int get_elevel(){ return m_elevel; }
	protected String get_secnum(){return m_secnum.get_number();}
	protected String get_secnum(int offset){return m_secnum.get_number(offset);}
	protected int get_seclev(){return m_secnum.get_level();}
	protected String get_ele(int nest){
		// nest 0 is the current element and 1 its parent. With stack [paper, question, ans_text],
		// get_ele(1) returns question, and a nest above the root returns null.
		if (m_elevel-nest>=0)
			return m_ele[m_elevel-nest];
		return null;
	}
	protected String get_qtext(){ return m_qt; }
	protected String get_explanation(){ return m_exp; }
	protected String get_qheadline(){ return m_qhl; }
	protected String get_label(){ return m_ilabel; }
	protected String get_backlabel(){ return m_ibacklabel; }
	protected int get_inputtype(){ return m_itype; }
	/**
	 * Returns the array field itself, with the items ended by a null.
	 */
	protected String[] get_item(){ return m_iitem; }
	protected String get_answer(){ return m_ians; }
	protected String get_match(){return m_match; }
	protected int get_none(){ return m_none; }
	protected int get_regex(){ return m_regex; }
	protected int get_correct(){ return m_correct; }
	protected int get_point(){ return m_pt; }
	protected int get_order(){ return m_rorder; }
	protected int get_cond(){ return m_rcond; }
}
