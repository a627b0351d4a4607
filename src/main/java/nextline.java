/*
 * Panel showing one line of text centered in a 283-pixel width, rising from y 60 toward y 30.
 * setText resets the position, marks it running, calls act() on its AnimController and repaints
 * gui.bgpane.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JPanel;

class nextline extends JPanel implements Commons{
  String nxtline = ""; 
  AnimController t;
  int x = 0, y = 60;
  boolean ok;
  Font font;
  public nextline() {
    setOpaque(false);
    t = new AnimController(this, 50, 0, 30); 
    setSize(283, 69);
    InputStream is = this.getClass().getResourceAsStream("f.ttf");
    try(is) {font = Font.createFont(Font.TRUETYPE_FONT, is).deriveFont(Font.PLAIN, 12);} catch(FontFormatException | IOException ex) {font = new Font("Dialog", Font.ITALIC, 10);}
    setFont(font);
  }
  public boolean running() {return ok;}
  /**
   * Each call lifts the text one pixel. At y 30 it stops moving and running() turns false.
   */
  public void incdec() {
    if(y > 30) y--;
    else ok = false; 
  }
  public void paintComponent(Graphics g) {
    g.setColor(Color.WHITE);
    x = (283 - g.getFontMetrics().stringWidth(nxtline))/2;
    g.drawString(nxtline, x, y);
  }
  public String getText() {return nxtline;}
  
  public void setText(String nxtline) {
    this.nxtline = nxtline;
    ok = true;
    y = 60;
    t.act();
    gui.bgpane.repaint();
  } //  setText()
}
