/*
 * Builds a modal dialog for editing a shared settings object: a CSS mode choice, a layout mode
 * choice, and four CSS file paths, each with a browse button. The constructor builds the controls,
 * loads the current values into them through settings_to_gui, then centres the dialog on its
 * owner. Values go back into the settings object only when the OK button runs gui_to_setting. The
 * cancel button and the window close button just dispose the dialog, so any edits are dropped.
 * Because the dialog is modal, the caller's setVisible(true) blocks until one of these disposals.
 */
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// OQ-Printer 設定ダイアログ
public class JDsettings extends JDialog implements ActionListener {

  private JLabel jla_csstitle;

  private JButton jbt_cancel;
  private JButton jbt_ok;
  /**
   * Browse buttons, one per CSS path row; actionPerformed compares the event source against each
   * of them to know which text field the chooser is for.
   */
  private JButton jbt_gene_norm;
  private JButton jbt_gene_hi;
  private JButton jbt_ans_norm;
  private JButton jbt_ans_hi;
  
  /**
   * The selected index is what gets stored as the CSS mode, so the order of items added in
   * initComponents defines the stored values.
   */
  private JComboBox jcbx_cssmode;
  /**
   * Created at declaration, unlike the other controls, which are built in initComponents; its
   * selected index is stored as integer setting 0.
   */
  private JComboBox jcbx_quality = new JComboBox();
  
  private JLabel jla_gene_norm;
  private JLabel jla_gene_hi;
  private JLabel jla_ans_norm;
  private JLabel jla_ans_hi;
  private JLabel jlab_cssmode;
  private JLabel jlab_quality;

  private JPanel jp_bottom;

  /**
   * CSS path fields, stored as string settings 0 to 3 in this declaration order, matching the four
   * path rows from top to bottom.
   */
  private JTextField jtf_gene_norm;
  private JTextField jtf_gene_hi;
  private JTextField jtf_ans_norm;
  private JTextField jtf_ans_hi;
  
  /**
   * Shared settings object: it is read when the dialog opens and written only on OK, and every
   * component is also passed through its design_gui or design_textgui.
   */
  Csettings m_settings;
  
  // コンストラクタ
  public JDsettings(Frame owner, Csettings settings) {
    // Passing true makes the dialog modal.
    super(owner, "oq-printer設定", true);
    
    m_settings = settings;
    
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    // initComponents ends with pack(), so the dialog's real size is known before the centring
    // below reads getSize(); centring first would work with a zero size.
    initComponents();
    // 中央に持ってくる
    int dialog_x;
    int dialog_y;
    // The test value is the right edge the dialog would have if centred on the owner; if that
    // passes the screen width, the dialog is placed flush with the right screen edge instead.
    // Example: owner x 100, width 800, dialog width 400 gives 100 + 1200/2 = 700; on a 1280-wide
    // screen x = 100 + 400/2 = 300, on a 600-wide screen x = 600 - 400 = 200.
    dialog_x = (owner.getLocation().x + (owner.getSize().width + this.getSize().width) / 2 > Toolkit.getDefaultToolkit().getScreenSize().width)
                  ? Toolkit.getDefaultToolkit().getScreenSize().width - this.getSize().width
                  : owner.getLocation().x + (owner.getSize().width - this.getSize().width) / 2;
    // Same rule vertically, with the test value being the bottom edge of the centred dialog.
    dialog_y = (owner.getLocation().y + (owner.getSize().height + this.getSize().height) / 2 > Toolkit.getDefaultToolkit().getScreenSize().height)
                  ? Toolkit.getDefaultToolkit().getScreenSize().height - this.getSize().height
                  : owner.getLocation().y + (owner.getSize().height - this.getSize().height) / 2;
    this.setLocation(dialog_x, dialog_y);
  }


  /**
   * Lays out a three-column grid: labels in column 0, the input in column 1, and, on path rows, a
   * browse button in column 2. grid_y is incremented after each row, so rows stack in the order
   * they are added here.
   */
  private void initComponents() {
    GridBagConstraints gridBagConstraints;

		Insets standardInsets = new Insets(3,3,3,3);

    int grid_y = 0;
    
    jlab_cssmode = new JLabel();
    jcbx_cssmode = new JComboBox();
    jla_csstitle = new JLabel();
    jla_gene_norm = new JLabel();
    jtf_gene_norm = new JTextField();
    jbt_gene_norm = new JButton();
    jla_gene_hi = new JLabel();
    jtf_gene_hi = new JTextField();
    jbt_gene_hi = new JButton();
    jla_ans_norm = new JLabel();
    jbt_ans_norm = new JButton();
    jtf_ans_norm = new JTextField();
    jla_ans_hi = new JLabel();
    jbt_ans_hi = new JButton();
    jtf_ans_hi = new JTextField();
    jlab_quality = new JLabel();

    jp_bottom = new JPanel();
    jbt_ok = new JButton();
    jbt_cancel = new JButton();


    getContentPane().setLayout(new GridBagLayout());

    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    jlab_cssmode.setText("CSSの指定方法");
    m_settings.design_gui(jlab_cssmode);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jlab_cssmode, gridBagConstraints);


    // These items map to CSS mode indices 0, 1 and 2 through settings_to_gui and gui_to_setting,
    // so reordering or inserting items changes what a stored mode value means.
    jcbx_cssmode.addItem("CSSファイルの指定のみ");
    jcbx_cssmode.addItem("CSSファイルの指定とコピー");
    jcbx_cssmode.addItem("CSSファイルの埋め込み");
    m_settings.design_gui(jcbx_cssmode);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jcbx_cssmode, gridBagConstraints);


    grid_y++;
    
    jlab_quality.setText("レイアウトモード");
    m_settings.design_gui(jlab_quality);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jlab_quality, gridBagConstraints);


    // Same index rule for the layout mode: items 0 to 2 are the values read from and written to
    // integer setting 0.
    jcbx_quality.addItem("標準");
    jcbx_quality.addItem("安定");
    jcbx_quality.addItem("高品質");
    m_settings.design_gui(jcbx_quality);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jcbx_quality, gridBagConstraints);

    grid_y++;
    
    jla_csstitle.setText("各用紙構成時のCSSファイル(用紙構成 / レイアウトモード)");
    m_settings.design_gui(jla_csstitle);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = grid_y;
    // Spans columns 0 and 1 as a heading over the four path rows.
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jla_csstitle, gridBagConstraints);

    grid_y++;

    jla_gene_norm.setText(" 一般 / 一般");
    m_settings.design_gui(jla_gene_norm);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jla_gene_norm, gridBagConstraints);

    m_settings.design_textgui(jtf_gene_norm);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = grid_y;
    // Only the path fields get weightx and horizontal fill, so any extra width in the grid goes to
    // column 1.
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jtf_gene_norm, gridBagConstraints);

    jbt_gene_norm.setText("...");
    m_settings.design_gui(jbt_gene_norm);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jbt_gene_norm, gridBagConstraints);
    // Every browse button and both bottom buttons share this dialog as their listener;
    // actionPerformed tells them apart by source.
    jbt_gene_norm.addActionListener(this);

    grid_y++;

    jla_gene_hi.setText(" 一般 / 高品質");
    m_settings.design_gui(jla_gene_hi);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jla_gene_hi, gridBagConstraints);

    m_settings.design_textgui(jtf_gene_hi);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jtf_gene_hi, gridBagConstraints);

    jbt_gene_hi.setText("...");
    m_settings.design_gui(jbt_gene_hi);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jbt_gene_hi, gridBagConstraints);
    jbt_gene_hi.addActionListener(this);

    grid_y++;

    jla_ans_norm.setText(" 解答欄のみ / 一般");
    m_settings.design_gui(jla_ans_norm);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jla_ans_norm, gridBagConstraints);

    m_settings.design_textgui(jtf_ans_norm);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jtf_ans_norm, gridBagConstraints);

    jbt_ans_norm.setText("...");
    m_settings.design_gui(jbt_ans_norm);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jbt_ans_norm, gridBagConstraints);
    jbt_ans_norm.addActionListener(this);

    grid_y++;

    jla_ans_hi.setText(" 解答欄のみ / 高品質");
    m_settings.design_gui(jla_ans_hi);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jla_ans_hi, gridBagConstraints);

    m_settings.design_textgui(jtf_ans_hi);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jtf_ans_hi, gridBagConstraints);

    jbt_ans_hi.setText("...");
    m_settings.design_gui(jbt_ans_hi);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jbt_ans_hi, gridBagConstraints);
    jbt_ans_hi.addActionListener(this);

    grid_y++;

    // Zero gaps keep the OK and cancel buttons next to each other, right-aligned in the panel.
    jp_bottom.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

    jbt_ok.setText("設定");
    m_settings.design_gui(jbt_ok);
    jp_bottom.add(jbt_ok);
    jbt_ok.addActionListener(this);

    jbt_cancel.setText("×");
    m_settings.design_gui(jbt_cancel);
    jp_bottom.add(jbt_cancel);
    jbt_cancel.addActionListener(this);

    gridBagConstraints = new GridBagConstraints();
    // Placed across columns 1 and 2 and anchored east, so the buttons line up under the right end
    // of the path rows.
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = grid_y;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = standardInsets;
    getContentPane().add(jp_bottom, gridBagConstraints);

    // Called once more on the content pane after all children have been added.
    m_settings.design_gui(getContentPane());

    // pack sizes the dialog to the layout's preferred size; the constructor's centring depends on
    // this, and setResizable(false) then fixes that size.
    pack();

    setResizable(false);

    // Runs last so that every control exists before stored values are loaded into it.
    settings_to_gui();
  }


  // キャンセルのときはgui→設定しない
  // 設定のときだけgui→設定する
  
  // 設定を画面に反映する
  public void settings_to_gui(){
    // Copies the stored values into the controls, using the same indices that gui_to_setting
    // writes. JComboBox.setSelectedIndex throws IllegalArgumentException for an index outside -1
    // to item count minus 1, so a stored mode or layout value above 2 fails here, during
    // construction.
    jcbx_cssmode.setSelectedIndex(m_settings.get_cssmode());
    jtf_gene_norm.setText(m_settings.get_sdata(0));
    jtf_gene_hi.setText(m_settings.get_sdata(1));
    jtf_ans_norm.setText(m_settings.get_sdata(2));
    jtf_ans_hi.setText(m_settings.get_sdata(3));
    jcbx_quality.setSelectedIndex(m_settings.get_idata(0));
  }


  // ユーザの操作のイベント処理
  public void actionPerformed(ActionEvent e) {
    // Compares the source by reference against the button fields; an event from any other source
    // matches no branch and does nothing.
    Object ev_src = e.getSource();

		// CSSファイル選択ボタンを押したときの処理
    if (ev_src == jbt_gene_norm) {
      // Each browse button builds a chooser from its own field's current text (passed twice), the
      // css extension and its description, and the field itself, then shows it as an open dialog
      // owned by this dialog.
      Cintfilec cifchoose = new Cintfilec(jtf_gene_norm.getText(), jtf_gene_norm.getText(), "css", "CSS Files", jtf_gene_norm);
      cifchoose.showOpenDialog(this);
    }
    else if (ev_src == jbt_gene_hi) {
      Cintfilec cifchoose = new Cintfilec(jtf_gene_hi.getText(), jtf_gene_hi.getText(), "css", "CSS Files", jtf_gene_hi);
      cifchoose.showOpenDialog(this);
    }
    else if (ev_src == jbt_ans_norm) {
      Cintfilec cifchoose = new Cintfilec(jtf_ans_norm.getText(), jtf_ans_norm.getText(), "css", "CSS Files", jtf_ans_norm);
      cifchoose.showOpenDialog(this);
    }
    else if (ev_src == jbt_ans_hi) {
      Cintfilec cifchoose = new Cintfilec(jtf_ans_hi.getText(), jtf_ans_hi.getText(), "css", "CSS Files", jtf_ans_hi);
      cifchoose.showOpenDialog(this);
    }
    else if (ev_src == jbt_ok) {
      // Settings are written before dispose, so the caller sees the new values as soon as its
      // modal call returns.
      gui_to_setting();
      dispose();
    }
    else if (ev_src == jbt_cancel) {
      // Cancel disposes without calling gui_to_setting, so the settings object is left unchanged;
      // a new dialog reloads the stored values.
      dispose();
    }
	}


  // 画面から設定に反映する
  public void gui_to_setting() {
    // Writes each control back under the same index that settings_to_gui reads, so the two methods
    // must be changed together.
    m_settings.set_cssmode(jcbx_cssmode.getSelectedIndex());
    m_settings.set_sdata(0, jtf_gene_norm.getText());
    m_settings.set_sdata(1, jtf_gene_hi.getText());
    m_settings.set_sdata(2, jtf_ans_norm.getText());
    m_settings.set_sdata(3, jtf_ans_hi.getText());
    m_settings.set_idata(0, jcbx_quality.getSelectedIndex());
  }
  
}
