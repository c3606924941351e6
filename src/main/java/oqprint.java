/** 
 * クイズデータから用紙を作るGUIアプリ、oqprint<BR>
 */
public class oqprint{
 private final String PROG_VERSION = "0.8"; /**バージョン*/
  public static void main(String args[]){
   JFoqprint jfmain = new JFoqprint();
   // The platform chooses the window position; the frame sets its own size when constructed.
   jfmain.setLocationByPlatform(true);
   jfmain.setVisible(true);
  }
}
