/*
 * Test panel with a background image, a lrcpane and a seek slider. Dragging the slider marks the
 * shared state as seeking and not playing. The release then seeks the MP3 and steps the lyric
 * index back to match the new position.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import javazoom.jlgui.basicplayer.BasicPlayer;
import javazoom.jlgui.basicplayer.BasicPlayerException;

class testpane extends JPanel{
  int curX = 0;         //Current X
  int curY = 0;         //Current Y
  Image bg = Toolkit.getDefaultToolkit().getImage("res/tstbg.png");
  JSlider sldr;
  lrcpane lrc = new lrcpane();
  testpane() {
    setOpaque(false);
    setLayout(null);
    setBounds(0, 0, 500, 600);
    add(lrc);
    sldr = (JSlider)add(new JSlider());
    sldr.setBounds(10, 560, 480, 50);
    sldr.setValue(0);
    ChangeListener sliderListener = new ChangeListener() {
      public void stateChanged(ChangeEvent e) { 
        if(gui.mp3.player != null && gui.mp3.player.getStatus() != BasicPlayer.SEEKING) {
          //Seek in MP3 when a player exists and is not already seeking
          if (!((JSlider)e.getSource()).getValueIsAdjusting()) {
            // Only reached after a drag has cleared gui.playing, so a settled value change during
            // playback does not seek.
            if (!gui.playing) { 
              try {
                // Bytes per slider unit come from integer division. For example, flen 4,000,000
                // over duration 200 gives 20,000, so value 50 seeks 1,000,000 bytes. A zero
                // duration throws ArithmeticException, which the catch below does not handle.
                long step = gui.mp3.flen / gui.mp3.duration;
                gui.mp3.playd = sldr.getValue() + 1; 
                gui.mp3.player.seek(sldr.getValue() * step);                    // BasicPlayer.seek(long skipBytes)
                gui.seeking = false; gui.playing = true;
                int pos = (int)gui.mp3.elapsedTm/1000/1000 + gui.mp3.playd;
                
                // Steps the lyric index back until the timestamp at stmpidx + skp is below pos, or
                // to the first timed line.
                while(gui.stmpidx > 0 && pos <= gui.stamps[gui.stmpidx + gui.skp]){
                  gui.stmpidx--;
                }   
              }
              catch(BasicPlayerException e1) {System.out.println(e1); gui.seeking = false; gui.playing = true;}
            } 
          }
          else { gui.seeking = true; gui.playing = false; }
        }
      }
    };
    sldr.addChangeListener(sliderListener);
    // The maximum is copied from gui.sldr1 so both sliders use the same scale.
    sldr.setMaximum(gui.sldr1.getMaximum());
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.drawImage(bg, 0, 0, this);
  }
}
