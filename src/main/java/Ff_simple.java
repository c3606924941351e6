/*
 * Filters a Swing file chooser by extension. Folders always pass so the user can browse, and a
 * file passes when the text after its last dot matches a listed extension, ignoring case.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

//拡張子で絞り込むファイルフィルタ
public class Ff_simple extends FileFilter{
	private String m_ext[];		//拡張子(最初のnullまで)
	private String m_desc;		//説明

	public Ff_simple(String ext, String desc){
		this(new String[]{ext}, desc);
	}
	public Ff_simple(String ext[], String desc){
		m_ext = ext;
		m_desc = desc;
	}
	//フォルダと、拡張子が合うファイル(大文字小文字は問わない)を通す
	public boolean accept(File f){
		if (f.isDirectory())
			return true;
		int pos = f.getName().lastIndexOf('.');
		if (pos<0)
			return false;
		String fext = f.getName().substring(pos+1);
		// The list may end early at a null entry.
		for (int i=0; i<m_ext.length && m_ext[i]!=null; i++){
			if (fext.equalsIgnoreCase(m_ext[i]))
				return true;
		}
		return false;
	}
	public String getDescription(){ return m_desc; }
}
