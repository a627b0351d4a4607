/*
 * Slider look built from three images loaded from files under res, relative to the working
 * directory.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

class sldrUI extends BasicSliderUI{
  static Image knob = Toolkit.getDefaultToolkit().getImage("res/volthumb.png");
  static Image track = Toolkit.getDefaultToolkit().getImage("res/track.png");
  static Image progress = Toolkit.getDefaultToolkit().getImage("res/volpro.png");
  sldrUI(JSlider s) {super(s);}
  public void paintThumb(Graphics g) {
    g.drawImage(knob, thumbRect.x, thumbRect.y+3, 12, 15, null);
  }
  public void paintTrack(Graphics g) {
    g.drawImage(track, trackRect.x-7, trackRect.y+2, 433, 17, null);
    // The progress image is stretched to thumbRect.x + 8 pixels wide, so the filled part ends at
    // the thumb.
    g.drawImage(progress, trackRect.x -5, trackRect.y+3, thumbRect.x + 8, thumbRect.y+18, null);
  }
}
