/*
 * Tests that making print data turns a quiz XML file into an HTML page, both through the main
 * window's button and by feeding the Cqparseprn handler directly with a SAX parser. Before each
 * test QUIZ is written as quiz.xml and a fresh frame gets quiz.xml and paper-pr.html as input and
 * output. print picks the paper type by its combo text, clicks and reads the written file; paper
 * skips the window and sets mode and switches by index. The asserts pin down numbering, the parts
 * each mode writes, how switches show or hide answers, points and explanation, and how the head
 * links, copies or embeds a stylesheet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.InputSource;

// 印刷データ作成のジョブと、それが頼る用紙の規則
public class PrintDataTest {
	/**
	 * There are two questions: the first body holds an answer, an explanation and two nested
	 * bodies, and the second holds one nested body. The headlines therefore number 1, 1.1, 1.2, 2
	 * and 2.1.
	 */
	static final String QUIZ = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><questions><question>"
			+ "<question_body><question_headline>HA</question_headline><question_text>QA</question_text>"
			+ "<answer><ans_text><ans_lab>L</ans_lab><ans_right>ANS</ans_right>"
			+ "<ans_backlab>B</ans_backlab><ans_pt>7</ans_pt></ans_text></answer>"
			+ "<explanation>EXP</explanation>"
			+ "<question_body><question_headline>HB</question_headline></question_body>"
			+ "<question_body><question_headline>HC</question_headline></question_body>"
			+ "</question_body></question>"
			+ "<question><question_body><question_headline>HD</question_headline>"
			+ "<question_body><question_headline>HE</question_headline></question_body></question_body>"
			+ "</question></questions>";
	/**
	 * Full-width space used as padding in the expected answer fields.
	 */
	static final String SPACE = "　";

	JFoqprint m_frame;
	File m_out = new File("paper-pr.html").getAbsoluteFile();

	@Before
	public void start() throws Exception {
		new File("oqprint.conf").delete();
		Files.writeString(Path.of("quiz.xml"), QUIZ);
		m_frame = new JFoqprint();
		Gui.<JTextField>part(m_frame, "jtf_inputfile").setText(new File("quiz.xml").getAbsolutePath());
		Gui.<JTextField>part(m_frame, "jtf_outfile").setText(m_out.getPath());
	}

	@After
	public void close() {
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	// 用紙構成を選んで印刷データ作成を押し、書かれたページを返す
	String print(String type) throws Exception {
		// Deleting first keeps the click from raising an overwrite question that nothing would
		// answer.
		m_out.delete();
		Gui.<JComboBox<?>>part(m_frame, "jcbox_type").setSelectedItem(type);
		Gui.click(Gui.part(m_frame, "jbt_printdata"));
		return Files.readString(m_out.toPath());
	}

	// 解析器だけで用紙を作る。swはスイッチ0から3
	static String paper(int mode, int... sw) throws Exception {
		Cqparseprn p = new Cqparseprn();
		p.set_mode(mode);
		for (int i = 0; i < sw.length; i++)
			p.set_switch(i, sw[i]);
		// The handler is passed straight to the parser, so get_paper holds the page as soon as
		// parse returns.
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(QUIZ)), p);
		return p.get_paper();
	}

	static String at_root(String name) {
		// The sample stylesheet and helloworld.xml are read from the directory named by the
		// basedir system property.
		return new File(System.getProperty("basedir"), name).getPath();
	}

	@Test(timeout = 60000)
	public void print_button_writes_paper_and_asks_before_overwrite() throws Exception {
		m_frame.m_settings.set_sdata(0, at_root("oqpr-gg.css"));
		Gui.<Jscta>part(m_frame, "jsta_head").get_jta().setText("HEADTEXT");
		Gui.<JCheckBox>part(m_frame, "jch_right").setSelected(true);
		Gui.<JCheckBox>part(m_frame, "jch_exp").setSelected(true);
		// With the answer and explanation boxes checked, ANS is wrapped as visible ans_body and
		// EXP appears, while the points 7 stay in ans_none.
		String page = print("問題文と解答欄");
		assertTrue(page.contains(".ans_none { visibility: hidden; }"));
		assertTrue(page.contains("<BODY>\nHEADTEXT\n"));
		assertTrue(page.contains("<H1>1 HA</H1>"));
		assertTrue(page.contains("QA"));
		assertTrue(page.contains("<span class=\"ans_body\">ANS</span>"));
		assertTrue(page.contains("<span class=\"ans_none\">7 </span>"));
		assertTrue(page.contains("<div class=\"explanation\">EXP</div>"));
		assertTrue(page.endsWith("</BODY>\n</HTML>"));
		// いいえなら書き換えない
		Gui.<Jscta>part(m_frame, "jsta_head").get_jta().setText("OTHER");
		// Declining keeps the file exactly as first written, even though the header text changed.
		Gui.answer_no();
		Gui.click(Gui.part(m_frame, "jbt_printdata"));
		assertEquals(page, Files.readString(m_out.toPath()));
	}

	@Test
	public void each_mode_writes_its_parts() throws Exception {
		// Mode 1 gives headlines and question text only. Mode 2 gives numbers without headlines or
		// question text, plus answer fields. Mode 3 gives both.
		String questions = paper(1, 1, 1, 1);
		assertTrue(questions.contains("<H1>1 HA</H1>\n<DIV CLASS=\"lspace\"></DIV>"));
		assertTrue(questions.contains("QA<DIV CLASS=\"lspace\"></DIV>"));
		assertFalse(questions.contains("ans_field"));
		String answers = paper(2, 1, 1, 1);
		assertTrue(answers.contains("<H1>1</H1><DIV CLASS=\"lspace\"></DIV>"));
		assertTrue(answers.contains("<H2>1.1</H2><H2>"));
		assertTrue(answers.contains("ans_field"));
		assertFalse(answers.contains("QA"));
		assertFalse(answers.contains("HA"));
		String both = paper(3, 1, 1, 1);
		assertTrue(both.contains("<H1>1 HA</H1>"));
		assertTrue(both.contains("QA"));
		assertTrue(both.contains("L<span class=\"ans_field\">"));
	}

	@Test
	public void switches_show_or_hide_answer_point_and_explanation() throws Exception {
		// With switches 0 to 3 all on, the answer and points show as ans_body and the explanation
		// appears. With 0 in switches 0, 1 and 3, both become ans_none and the explanation is
		// dropped.
		String on = paper(3, 1, 1, 1, 1);
		assertTrue(on.contains("<span class=\"ans_body\">ANS</span>" + SPACE + SPACE + "</span>B <span class=\"ans_body\">7 </span>"));
		assertTrue(on.contains("<div class=\"explanation\">EXP</div>"));
		String off = paper(3, 0, 0, 1, 0);
		assertTrue(off.contains("<span class=\"ans_none\">ANS</span>"));
		assertTrue(off.contains("<span class=\"ans_none\">7 </span>"));
		assertFalse(off.contains("EXP"));
	}

	@Test
	public void layout_modes_give_blank_field_hidden_answer_or_block() throws Exception {
		// 標準: 正解なしなら空欄だけ
		String blank = paper(2, 0, 1, 0);
		// Switch 2 chooses the layout; with 0 there and switch 0 off, the field is five full-width
		// spaces between the labels.
		assertTrue(blank.contains("L<span class=\"ans_field\">" + SPACE.repeat(5) + "</span>B"));
		assertFalse(blank.contains("ANS"));
		assertTrue(paper(2, 1, 1, 0).contains("<span class=\"ans_body\">ANS</span>"));
		// 安定: 正解は隠して場所を取る
		assertTrue(paper(2, 0, 1, 1).contains("<span class=\"ans_none\">ANS</span>" + SPACE + SPACE + "</span>"));
		// 高品質: ブロック
		assertTrue(paper(2, 0, 0, 2).contains("<DIV CLASS=\"ans_block\"><DIV CLASS=\"ans_label\">L</DIV>"
				+ "<DIV CLASS=\"ans_field\" STYLE=\"width:70pt\"></DIV><DIV CLASS=\"ans_label\">B</DIV>"
				+ "<DIV CLASS=\"ans_pt\"></DIV></DIV>"));
		// In the block layout, with switches 0 and 1 on, the field div holds ANS and the points
		// div holds 7; with both off the divs are empty.
		assertTrue(paper(2, 1, 1, 2).contains("STYLE=\"width:70pt\">ANS</DIV><DIV CLASS=\"ans_label\">B</DIV>"
				+ "<DIV CLASS=\"ans_pt\">7</DIV>"));
	}

	@Test
	public void answer_parts_split_by_references_are_kept_whole() throws Exception {
		Cqparseprn p = new Cqparseprn();
		p.set_mode(3);
		// References inside text may make the parser deliver it in several characters calls. The
		// asserts check that each value arrives joined; for example, 1&#50; is read as 12.
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(
				"<q><question><question_body><answer><ans_select><ans_lab>L&amp;1</ans_lab>"
				+ "<ans_item>a&amp;b</ans_item><ans_item>c</ans_item><ans_right>x&lt;y</ans_right>"
				+ "<ans_backlab>B&gt;</ans_backlab><ans_match>m&amp;n</ans_match><ans_pt>1&#50;</ans_pt>"
				+ "</ans_select><ans_order>rand&#111;m</ans_order><ans_cond>perf&#101;ct</ans_cond>"
				+ "</answer></question_body></question></q>")), p);
		assertTrue(p.get_paper().contains("L&1<span class=\"ans_field\"><span class=\"ans_body\">x<y</span>"));
		assertTrue(p.get_paper().contains("</span>B> <span class=\"ans_body\">12 </span>"));
		// Items keep their order, and the slot after the last item is null.
		assertEquals("a&b", p.get_item()[0]);
		assertEquals("c", p.get_item()[1]);
		assertEquals(null, p.get_item()[2]);
		assertEquals("m&n", p.get_match());
		// These are the codes the handler assigns to the ans_order and ans_cond texts given here.
		assertEquals(2, p.get_order());
		assertEquals(2, p.get_cond());
	}

	@Test
	public void nested_bodies_are_numbered_by_level() throws Exception {
		String p = paper(1);
		int a = p.indexOf("<H1>1 HA</H1>"), b = p.indexOf("<H2>1.1 HB</H2>");
		int c = p.indexOf("<H2>1.2 HC</H2>"), d = p.indexOf("<H1>2 HD</H1>");
		// Increasing positions prove the headings come in document order, each numbered by its
		// depth.
		assertTrue(a >= 0 && a < b && b < c && c < d && d < p.indexOf("<H2>2.1 HE</H2>"));
	}

	@Test(timeout = 60000)
	public void head_picks_sheet_by_paper_and_layout() throws Exception {
		m_frame.m_settings.set_cssmode(0);
		for (int i = 0; i < 4; i++)
			m_frame.m_settings.set_sdata(i, "s" + i + ".css");
		// Each case gives paper type, layout value for idata(0) and expected sheet. The question
		// paper uses s0, or s1 for layout 2; the answer paper uses s2, or s3 for layout 2; the
		// combined paper with layout 2 uses s1.
		String[][] cases = { { "問題文", "0", "s0" }, { "問題文", "1", "s0" }, { "問題文", "2", "s1" },
				{ "問題文と解答欄", "2", "s1" }, { "解答欄", "0", "s2" }, { "解答欄", "1", "s2" },
				{ "解答欄", "2", "s3" } };
		for (String[] c : cases) {
			m_frame.m_settings.set_idata(0, Integer.parseInt(c[1]));
			// The joined case is the failure message, so a failing assert names the case.
			assertTrue(String.join(" ", c),
					print(c[0]).contains("<LINK REL=\"stylesheet\" HREF=\"" + c[2] + ".css\" type=\"text/css\">"));
		}
	}

	@Test(timeout = 60000)
	public void head_links_copies_or_embeds_sheet() throws Exception {
		File css = new File("mine.css").getAbsoluteFile();
		Files.writeString(css.toPath(), ".lspace { height: 2em; }\n");
		m_frame.m_settings.set_sdata(0, css.getPath());
		File dir = new File("out");
		dir.mkdir();
		File copy = new File(dir, "mine.css");
		copy.delete();
		m_out = new File(dir, "paper-pr.html").getAbsoluteFile();
		Gui.<JTextField>part(m_frame, "jtf_outfile").setText(m_out.getPath());
		// With CSS mode 0, no copy of the sheet is made next to the output.
		m_frame.m_settings.set_cssmode(0);
		print("問題文");
		assertFalse(copy.exists());
		m_frame.m_settings.set_cssmode(1);
		// Mode 1 links the sheet by its path and copies it into the output folder.
		assertTrue(print("問題文").contains("HREF=\"" + css.getPath() + "\""));
		assertEquals(".lspace { height: 2em; }\n", Files.readString(copy.toPath()));
		// シートと同じフォルダに書けば、上書きを認めてもシートは消えない
		m_out = new File("paper-pr.html").getAbsoluteFile();
		Gui.<JTextField>part(m_frame, "jtf_outfile").setText(m_out.getPath());
		// print deletes the output first, so this Yes answers the question for the sheet copy,
		// whose target is now the sheet itself. The sheet must keep its content.
		Gui.answer_yes();
		print("問題文");
		assertEquals(".lspace { height: 2em; }\n", Files.readString(css.toPath()));
		m_frame.m_settings.set_cssmode(2);
		// Mode 2 embeds the sheet text in a STYLE block and writes no LINK.
		String page = print("問題文");
		assertTrue(page.contains("<STYLE TYPE=\"text/css\">\n<!--\n.lspace { height: 2em; }\n-->\n</STYLE>\n"));
		assertFalse(page.contains("<LINK"));
	}

	@Test(timeout = 60000)
	public void broken_input_gives_failure_page() throws Exception {
		Files.writeString(Path.of("quiz.xml"), "<questions><question>");
		// Unclosed tags make the whole page just the failure text.
		assertEquals("失敗", print("問題文"));
	}

	@Test
	public void parser_check_prints_each_match() throws Exception {
		Path quiz = Path.of("helloworld.xml");
		Files.copy(Path.of(at_root("helloworld.xml")), quiz, StandardCopyOption.REPLACE_EXISTING);
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Standard output is captured as UTF-8 and restored in finally, so a failing main still
		// leaves later output intact.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			Cqxmlparse.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("xml 0 0\n", buf.toString("UTF-8"));
	}
}
