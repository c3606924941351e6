/*
 * Shows a modal information dialog with a logo image, a version line built from the constructor
 * argument, and an OK button. It is centred on the owner frame by the same screen-clamped rule as
 * the settings dialog, and the OK button, its only action source, closes it.
 */
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

// oq-printerバージョン情報ダイアログ
public class JDverinf extends JDialog implements ActionListener {
  //okボタン
  private JButton jbt_exit;

	// コンストラクタ
  public JDverinf(Frame owner, String version) {
    super(owner,"oq-printer information",true);
    int dialog_x;
    int dialog_y;
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    // The fixed size is set before centring, so getSize() below returns 300 by 300.
    setSize(300,300);
    setResizable(false);

		// 中央に持ってくる
    dialog_x = (owner.getLocation().x + (owner.getSize().width + this.getSize().width) / 2 > Toolkit.getDefaultToolkit().getScreenSize().width)
                  ? Toolkit.getDefaultToolkit().getScreenSize().width - this.getSize().width
                  : owner.getLocation().x + (owner.getSize().width - this.getSize().width) / 2;
    // Centres on the owner unless the bottom edge would pass the screen bottom, in which case the
    // dialog is placed flush with it. Example: owner y 50, height 600 gives 50 + 900/2 = 500,
    // under a 768-high screen, so y = 50 + 300/2 = 200.
    dialog_y = (owner.getLocation().y + (owner.getSize().height + this.getSize().height) / 2 > Toolkit.getDefaultToolkit().getScreenSize().height)
                  ? Toolkit.getDefaultToolkit().getScreenSize().height - this.getSize().height
                  : owner.getLocation().y + (owner.getSize().height - this.getSize().height) / 2;
    setLocation(dialog_x,dialog_y);

    // ダイアログの構成要素を生成
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints gbcon = new GridBagConstraints();
    JPanel jp_component = new JPanel();
    JLabel jlab_logo;
    JLabel jlab_version;
    jp_component.setBackground(Color.WHITE);
    jp_component.setLayout(gridbag);
    // Loaded through the class loader, so the resource name is resolved from the classpath root
    // rather than from this class's package.
    jlab_logo = new JLabel(new ImageIcon(getClass().getClassLoader().getResource("oqprint-logo.png")));
    gbcon.gridx = 0;
    gbcon.gridy = 0;
    gbcon.gridwidth = 1;
    gbcon.gridheight = 1;
    gbcon.fill = GridBagConstraints.NONE;
    gbcon.anchor = GridBagConstraints.CENTER;
    // GridBagLayout.setConstraints stores a copy, so reusing gbcon and changing only gridy for
    // later rows does not move components already added.
    gridbag.setConstraints(jlab_logo,gbcon);
    jp_component.add(jlab_logo);
    // HTML markup lets the label show two centred lines.
    jlab_version = new JLabel("<html><body><center>Version " + version + "<br>Copyright(c) 2005-2006 Example Group</center></body></html>");
    gbcon.gridy = 1;
    gridbag.setConstraints(jlab_version,gbcon);
    jp_component.add(jlab_version);
    jbt_exit = new JButton("OK");
    jbt_exit.setForeground(Color.BLACK);
    jbt_exit.setBackground(Color.WHITE);
    gbcon.gridy = 2;
    gridbag.setConstraints(jbt_exit,gbcon);
    jp_component.add(jbt_exit);
    // actionPerformed does not check the source; it relies on this button being the only
    // registered source.
    jbt_exit.addActionListener(this);
    // ダイアログにコンポーネントを貼り付け
    getContentPane().add(jp_component);
  }

	// ok ボタンを押した場合の処理
  public void actionPerformed(ActionEvent e){
		dispose();
	}

}
