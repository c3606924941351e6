/*
 * Helpers for driving Swing from tests: fields are read by name through reflection, components are
 * found by a depth-first walk of the container tree, and buttons are pressed on the event thread.
 * A click that opens a modal dialog blocks until the dialog closes, so the answer must be arranged
 * before the click. when_shown starts a polling timer that acts once the dialog appears, and
 * choose and the answer methods build on it.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;

// Swingのテスト用の操作(画面の部品を探す、押す、モーダルダイアログに答える)
public class Gui {
	// 名前で画面の部品を取り出す
	@SuppressWarnings("unchecked")
	public static <T> T part(Object owner, String name) {
		try {
			// Only fields declared on the runtime class itself are seen, not inherited ones; a
			// missing name becomes an IllegalStateException.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	// 型(とテキスト)で部品を探す。textがnullなら型だけで探す
	public static <T> T find(Component c, Class<T> type, String text) {
		// Text is compared only for buttons; the first match in depth-first order wins, else null.
		if (type.isInstance(c) && (text == null
				|| (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T t = find(child, type, text);
				if (t != null)
					return t;
			}
		return null;
	}

	// メニュー項目を探す
	public static AbstractButton menu_item(JFrame f, String text) {
		JMenuBar bar = f.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu m = bar.getMenu(i);
			for (int j = 0; j < m.getItemCount(); j++)
				if (text.equals(m.getItem(j).getText()))
					return m.getItem(j);
		}
		return null;
	}

	// イベントスレッドで押す(モーダルダイアログが閉じるまで戻らない)
	public static void click(AbstractButton b) throws Exception {
		SwingUtilities.invokeAndWait(b::doClick);
	}

	// typeを含むダイアログが表示されたらactを一度だけ行う
	public static <T> void when_shown(Class<T> type, Consumer<T> act) {
		// The timer fires on the event thread, so act runs there while the modal dialog pumps
		// events.
		Timer t = new Timer(100, null);
		t.addActionListener(e -> {
			for (Window w : Window.getWindows()) {
				T found = w instanceof Dialog && w.isShowing() ? find(w, type, null) : null;
				if (found != null) {
					// Stopping before act keeps it from running again on a later tick.
					t.stop();
					act.accept(found);
					return;
				}
			}
		});
		t.start();
	}

	// ファイル選択ダイアログでfileを選んで承認する
	// 返す配列には、加えられた絞り込みが各probeを通すかが閉じる前に入る
	public static boolean[] choose(String file, String... probes) {
		boolean[] accepts = new boolean[probes.length];
		when_shown(JFileChooser.class, fc -> {
			for (int i = 0; i < probes.length; i++)
				accepts[i] = fc.getChoosableFileFilters()[1].accept(new java.io.File(probes[i]));
			fc.setSelectedFile(new java.io.File(file));
			fc.approveSelection();
		});
		// The array is filled only when the chooser appears, so read it after the click returns.
		return accepts;
	}

	// 上書き確認に「はい」で答える
	public static void answer_yes() {
		// The Yes button is found by the look-and-feel's localized label for the pane's locale.
		when_shown(JOptionPane.class, p -> find(p, AbstractButton.class,
				UIManager.getString("OptionPane.yesButtonText", p.getLocale())).doClick());
	}

	// 上書き確認に「いいえ」で答える
	public static void answer_no() {
		when_shown(JOptionPane.class, p -> find(p, AbstractButton.class,
				UIManager.getString("OptionPane.noButtonText", p.getLocale())).doClick());
	}
}
