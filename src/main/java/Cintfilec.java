/*
 * A file chooser preset with one file filter and an optional initially selected file. When it is
 * given a text component, an approved open or save dialog also writes the chosen path into that
 * component.
 */
import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.text.JTextComponent;

//FileChooser i/f
public class Cintfilec extends JFileChooser{

	JTextComponent m_tc = null;

	public Cintfilec(String title, String fname, String fext,
			String extdesc, JTextComponent tc){
		super(title);
		m_tc = tc;
		Ff_simple f = new Ff_simple(fext, extdesc);
		addChoosableFileFilter(f);
		if (fname!=null)
			setSelectedFile(new File(fname));
	}
	public Cintfilec(String title, String fname, String fext[],
			String extdesc, JTextComponent tc){
		super(title);
		m_tc = tc;
		Ff_simple f = new Ff_simple(fext, extdesc);
		addChoosableFileFilter(f);
		if (fname!=null)
			setSelectedFile(new File(fname));
	}
	public int showOpenDialog(Component parent){
		int result = super.showOpenDialog(parent);
		// The text is only updated on approval, so cancelling or closing the dialog leaves the
		// field as it was.
		if (m_tc != null && result == JFileChooser.APPROVE_OPTION)
			m_tc.setText(getSelectedFile().getPath());
		return result;
	}
	public int showSaveDialog(Component parent){
		int result = super.showSaveDialog(parent);
		if (m_tc != null && result == JFileChooser.APPROVE_OPTION)
			m_tc.setText(getSelectedFile().getPath());
		return result;
	}
}
