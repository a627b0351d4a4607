/*
 * Scrolling lyric view that draws each lyric line centered, colors the current line red, and moves
 * the whole block up by lowering the shared gui.ty offset. A background thread sleeps scntrl
 * milliseconds per step, and painting retunes scntrl from the gap between the current and next
 * timestamps, then overrides it to keep the red line between y 310 and 380. The thread is created
 * here but not started. It stops once the lyrics run out, testing ends or oktogo is cleared.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JPanel;

class lrcpane extends JPanel implements Runnable{
  Thread t;
  int curX = 0;         //Current X
  int curY = 0;         //Current Y
  String stra = "..............";    //Temp string
  int scntrl = 10000;      //Scroll control - control scrolling speed
  Font font;
  boolean oktogo = true;    //true:  Threads should be running for this song
  boolean frst = true;      //true:  First lyric line
  boolean strtok = false;   //true:  Permit scrolling
  lrcpane() {
    t = new Thread(this, "lrc");
    setOpaque(false);
    setLayout(null);
    setBounds(0, 0, 500, 547);
    InputStream is3 = this.getClass().getResourceAsStream("f1.ttf");
    try(is3) {font = Font.createFont(Font.TRUETYPE_FONT, is3).deriveFont(Font.PLAIN, 15);} catch(FontFormatException | IOException ex) {font = new Font("Dialog", Font.PLAIN, 20);}
    setFont(font);
  }
  
  public void run() {
    // Each pass lowers ty by one pixel, but only after the first highlighted line has set strtok.
    while(gui.stmpidx + gui.skp < gui.lyrics.length & gui.testing & oktogo) {
      try {
        Thread.sleep(scntrl);
        if(strtok) gui.ty--;
        repaint();
      }      
      catch(Exception e) {e.printStackTrace();}
    }
  }
  
  public void paintComponent(Graphics g) {
    Dimension size = getSize();
    FontMetrics fm = g.getFontMetrics();
    super.paintComponent(g);
    if(gui.ok & oktogo){            //If okay and running
      try {
        if(gui.stmpidx + gui.skp + 1!= gui.stamps.length) {
          // Example: a timestamp gap of 4 with a 20-pixel line height gives 4*100/20+15 = 35 ms
          // per pixel.
          if(gui.testing)
            scntrl = (gui.stamps[gui.stmpidx + gui.skp + 1] - gui.stamps[gui.stmpidx + gui.skp]) * 100/fm.getHeight() + 15;  //scntrl = line delay / line height, plus 15
        }
        else oktogo = false;                  //Does not permit threads to continue
      }
      catch(ArrayIndexOutOfBoundsException e) {}
    }
    else g.setColor(Color.white);
    try{
      for(int i = gui.skp; i < gui.lyrics.length; i++) {
        if(i == gui.stmpidx + gui.skp - 1) {
          g.setColor(Color.red);
          if(frst) {strtok = true; frst = false;}
          // Line y is ty plus i times (height+15). Above 310 the scroll nearly stalls, and below
          // 380 it races, pulling the red line back into that band.
          if(gui.ty + (fm.getHeight()  + 15) * i < 310) scntrl = 1000; 
          else if(gui.ty + (fm.getHeight()  + 15) * i > 380)  scntrl = 1;
        }
        else g.setColor(Color.white); 
        try {drawCStr(gui.lyrics[i], size.width, gui.ty + (fm.getHeight()  + 15) * i, g);}
        catch(ArrayIndexOutOfBoundsException e) {}
        catch(NullPointerException e) {
          // A null line is replaced with a placeholder so later paints can draw it.
          gui.lyrics[i] = ".......";
          }
      }
    }
    catch(Exception e) {}
  }
  public void drawCStr(String s, int w, int h, Graphics g) {    //Draws strings at certain locations
    int x = 0;
    FontMetrics fm = g.getFontMetrics();
    x = (w - fm.stringWidth(s))/2;        //Calculate X
    g.drawString(s, x, h);
    g.setColor(Color.white);
  }
}
