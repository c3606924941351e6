/*
 * Tests that drive the main window through its real Swing components. Each test builds the frame,
 * arranges dialog answers with Gui before each click, and checks text fields, written files and
 * the frame's settings. Every test starts with no oqprint.conf, so settings begin at their
 * defaults, and ends by disposing every frame so a later test finds no stale window. The quit test
 * swaps in a security manager that turns System.exit into an exception, so a fresh frame can read
 * back what was saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// メインウィンドウ、ファイル選択、先頭テキスト、設定、バージョン情報の各ジョブ
public class JFoqprintTest {
	@Before
	public void clean() {
		new File("oqprint.conf").delete();
	}

	@After
	public void close() {
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	static String text(File f) throws Exception {
		return Files.readString(f.toPath());
	}

	@Test(timeout = 60000)
	public void start_opens_window_with_header_named_by_settings() throws Exception {
		Files.writeString(Path.of("head-start.txt"), "先頭の文");
		// As the asserts show, head-start.txt is loaded into the header area, d.css becomes
		// sdata(3) and the last number becomes idata(0).
		Files.writeString(Path.of("oqprint.conf"),
				"oq-print0.8\n2\nhead-start.txt\na.css\nb.css\nc.css\nd.css\n2\n");
		oqprint.main(new String[0]);
		JFoqprint f = null;
		// main creates its own frame, so it is looked up among the showing frames.
		for (Frame w : Frame.getFrames())
			if (w instanceof JFoqprint && w.isShowing())
				f = (JFoqprint) w;
		assertEquals("先頭の文", Gui.<Jscta>part(f, "jsta_head").get_jta().getText());
		assertEquals("d.css", f.m_settings.get_sdata(3));
		assertEquals(2, f.m_settings.get_idata(0));
	}

	@Test(timeout = 60000)
	public void input_chooser_fills_input_and_output_names() throws Exception {
		JFoqprint f = new JFoqprint();
		File xml = new File("quiz.XML").getAbsoluteFile();
		// This is registered before the click because the click does not return until the chooser
		// closes. The probes check that the added filter accepts .xml and rejects .txt.
		boolean[] accepts = Gui.choose(xml.getPath(), "a.xml", "a.txt");
		Gui.click(Gui.part(f, "jbt_inputfile"));
		assertTrue(accepts[0]);
		assertFalse(accepts[1]);
		assertEquals(xml.getPath(), Gui.<JTextField>part(f, "jtf_inputfile").getText());
		// The output name is derived from the input: quiz.XML becomes quiz-pr.html in the same
		// folder.
		assertEquals(new File("quiz-pr.html").getAbsolutePath(),
				Gui.<JTextField>part(f, "jtf_outfile").getText());
	}

	@Test(timeout = 60000)
	public void output_chooser_fills_output_name() throws Exception {
		JFoqprint f = new JFoqprint();
		File html = new File("paper.htm").getAbsoluteFile();
		boolean[] accepts = Gui.choose(html.getPath(), "a.HTM", "a.xml");
		Gui.click(Gui.part(f, "jbt_outfile"));
		assertTrue(accepts[0]);
		assertFalse(accepts[1]);
		assertEquals(html.getPath(), Gui.<JTextField>part(f, "jtf_outfile").getText());
	}

	@Test(timeout = 60000)
	public void header_text_opens_saves_and_asks_before_overwrite() throws Exception {
		JFoqprint f = new JFoqprint();
		f.setVisible(true);
		Jscta area = Gui.part(f, "jsta_head");
		File a = new File("head-a.txt").getAbsoluteFile();
		File b = new File("head-b.txt").getAbsoluteFile();
		// b must not exist, so the first save-as raises no overwrite question, which nothing here
		// would answer.
		b.delete();
		// Three hundred extra lines make the text taller than the view, so the scroll check is
		// meaningful.
		String longtext = "AAA" + "\nline".repeat(300);
		Files.writeString(a.toPath(), longtext);
		// 開く...(長い文も先頭から見せる)
		Gui.choose(a.getPath());
		Gui.click(Gui.part(f, "jbt_headopen"));
		// An empty task on the event thread runs after the updates already queued, so the scroll
		// position is settled before it is read.
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(longtext, area.get_jta().getText());
		assertEquals(0, area.getViewport().getViewPosition().y);
		assertEquals(a.getPath(), f.m_settings.get_headfile());
		// 保存
		area.get_jta().setText("BBB");
		Gui.click(Gui.part(f, "jbt_headsave"));
		// A plain save writes to the file that was last opened.
		assertEquals("BBB", text(a));
		// 名前を付けて保存...
		Gui.choose(b.getPath());
		Gui.click(Gui.part(f, "jbt_headnamesave"));
		assertEquals("BBB", text(b));
		area.get_jta().setText("CCC");
		Gui.choose(b.getPath());
		// Declining the overwrite question leaves b with the earlier text.
		Gui.answer_no();
		Gui.click(Gui.part(f, "jbt_headnamesave"));
		assertEquals("BBB", text(b));
	}

	@Test(timeout = 60000)
	public void settings_dialog_shows_and_sets_or_leaves_settings() throws Exception {
		JFoqprint f = new JFoqprint();
		f.m_settings.set_cssmode(1);
		f.m_settings.set_sdata(2, "ans.css");
		f.m_settings.set_idata(0, 2);
		File css = new File("pick.css").getAbsoluteFile();
		Object[] shown = new Object[3];
		// The act runs on the event thread while the settings dialog is modal. It records what the
		// dialog shows, sets up the chooser that jbt_gene_norm opens, changes the mode and
		// confirms with jbt_ok.
		Gui.when_shown(JDsettings.class, d -> {
			shown[0] = Gui.<JComboBox<?>>part(d, "jcbx_cssmode").getSelectedIndex();
			shown[1] = Gui.<JTextField>part(d, "jtf_ans_norm").getText();
			shown[2] = Gui.<JComboBox<?>>part(d, "jcbx_quality").getSelectedIndex();
			Gui.choose(css.getPath());
			Gui.<javax.swing.JButton>part(d, "jbt_gene_norm").doClick();
			Gui.<JComboBox<?>>part(d, "jcbx_cssmode").setSelectedIndex(0);
			Gui.<javax.swing.JButton>part(d, "jbt_ok").doClick();
		});
		Gui.click(Gui.menu_item(f, "設定..."));
		assertEquals(1, shown[0]);
		assertEquals("ans.css", shown[1]);
		assertEquals(2, shown[2]);
		// OK applied both changes: the CSS mode picked in the combo box and the chosen file as
		// sdata(0).
		assertEquals(0, f.m_settings.get_cssmode());
		assertEquals(css.getPath(), f.m_settings.get_sdata(0));
		// ×は設定を変えない
		Gui.when_shown(JDsettings.class, d -> {
			Gui.<JTextField>part(d, "jtf_gene_hi").setText("changed.css");
			Gui.<javax.swing.JButton>part(d, "jbt_cancel").doClick();
		});
		Gui.click(Gui.menu_item(f, "設定..."));
		// This is the value sdata(1) holds when no config file exists.
		assertEquals("oqpr-gh.css", f.m_settings.get_sdata(1));
	}

	// System.exitを止めるあいだtrue(JFrameの閉じ方の設定でも呼ばれる)
	static volatile boolean m_stop_exit;

	@Test(timeout = 60000)
	public void quit_and_closing_save_settings_for_next_start() throws Exception {
		SecurityManager old = System.getSecurityManager();
		// Every permission is allowed; exit is refused only while m_stop_exit is set.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				if (m_stop_exit)
					throw new SecurityException("exit " + status);
			}
		});
		try {
			JFoqprint f = new JFoqprint();
			f.m_settings.set_sdata(0, "kept.css");
			m_stop_exit = true;
			try {
				// The refused exit reaches here wrapped in InvocationTargetException. The settings
				// were saved before it, as the next frame shows.
				Gui.click(Gui.menu_item(f, "終了"));
			} catch (InvocationTargetException e) {
			}
			m_stop_exit = false;
			JFoqprint g = new JFoqprint();
			assertEquals("kept.css", g.m_settings.get_sdata(0));
			g.m_settings.set_headfile("kept-head.txt");
			m_stop_exit = true;
			try {
				// Sending WINDOW_CLOSING takes the window's close path, which must also save the
				// settings.
				SwingUtilities.invokeAndWait(
						() -> g.dispatchEvent(new WindowEvent(g, WindowEvent.WINDOW_CLOSING)));
			} catch (InvocationTargetException e) {
			}
			m_stop_exit = false;
			assertEquals("kept-head.txt", new JFoqprint().m_settings.get_headfile());
		} finally {
			m_stop_exit = false;
			// Restores the previous security manager so later tests run under it.
			System.setSecurityManager(old);
		}
	}

	@Test(timeout = 60000)
	public void version_dialog_shows_logo_and_version_and_closes() throws Exception {
		JFoqprint f = new JFoqprint();
		Object[] shown = new Object[3];
		Gui.when_shown(JDverinf.class, d -> {
			// The dialog's first content component is a panel holding the logo label and then the
			// version label.
			JPanel p = (JPanel) d.getContentPane().getComponent(0);
			shown[0] = ((JLabel) p.getComponent(0)).getIcon().getIconWidth();
			shown[1] = ((JLabel) p.getComponent(1)).getText();
			Gui.<javax.swing.JButton>part(d, "jbt_exit").doClick();
			// This is read after the close button is pressed, so it shows whether the dialog was
			// hidden.
			shown[2] = d.isShowing();
		});
		Gui.click(Gui.menu_item(f, "バージョン情報..."));
		assertTrue((Integer) shown[0] > 0);
		assertTrue(((String) shown[1]).contains("Version 0.8"));
		assertEquals(false, shown[2]);
	}
}
