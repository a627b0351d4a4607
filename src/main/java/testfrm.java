/*
 * Fixed-size test window holding a testpane. Closing it ends testing, zeroes the lyric indexes,
 * closes the player, restores ty to 273 and disposes gui.jfrm1.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class testfrm extends JFrame{
  testpane tsp = new testpane();
  testfrm() {
    super("Testing....");
    add(tsp);
    setVisible(true);
    setSize(503, 640);
    setResizable(false);
    addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e) {
        gui.testing = false;
        gui.stmpidx = gui.skp = 0;
        gui.mp3.close();
        gui.ty = 273;
        gui.jfrm1.dispose();
        gui.reset(1);
      }
    });
  }
}
