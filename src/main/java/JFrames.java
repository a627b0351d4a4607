import javax.swing.JFrame;

/**
 * The main window; the JDO, JD and JDs dialogs open over it.
 */
@SuppressWarnings("serial")
class JFrames extends JFrame {
  JFrames(String title) {super(title);}
}
