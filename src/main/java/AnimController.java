import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Runs an animation on a Swing timer: each tick steps c and repaints it, until c.running() is false
 * or the steps are done.
 */
class AnimController implements ActionListener {
  Commons c;
  Timer timer;
  int steps, left;
  AnimController(Commons c, int delay, int initial, int steps) {
    this.c = c;
    this.steps = steps;
    timer = new Timer(delay, this);
    timer.setInitialDelay(initial);
  }
  /**
   * Starts the animation again from its first step.
   */
  void act() {
    left = steps;
    timer.restart();
  }
  public void actionPerformed(ActionEvent e) {
    if(!c.running() || left-- <= 0) {timer.stop(); return;}
    c.incdec();
    c.repaint();
  }
}
