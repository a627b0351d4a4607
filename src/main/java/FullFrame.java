import javax.swing.JFrame;

/**
 * The window of the full tag editor, whose content is gui.full; the JD messages open over it.
 */
@SuppressWarnings("serial")
class FullFrame extends JFrame {
  FullFrame() {
    super("Full tag editor");
    setSize(506, 690);
    setResizable(false);
  }
}
