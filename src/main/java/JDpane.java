/*
 * Draws a 300 by 200 white panel with no layout manager: a background image painted first, then
 * one overlay image picked once in the constructor. The overlay stays fixed for the life of the
 * panel, so a different picture needs a new panel.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JPanel;

class JDpane extends JPanel{
   
    
     Image diimg;
     JDpane(int i){                //constructor
    	
         this.setBackground(Color.white);
         this.setLayout(null);
         this.setSize(300,200); 
         // The argument picks the overlay: 0, 1, 2 or 3 each load a different image under res; any
         // other value leaves diimg null.
         if(i==0){diimg=Toolkit.getDefaultToolkit().getImage("res/err.png");}
         else if(i==1){diimg=Toolkit.getDefaultToolkit().getImage("res/ok.png");}
         else if (i==2){diimg=Toolkit.getDefaultToolkit().getImage("res/lrRaw.png");}
         else if (i==3){diimg=Toolkit.getDefaultToolkit().getImage("res/lrRaw1.png");}
         this.setVisible(true);
        }
    public void paintComponent(Graphics g){
    	
      Image i=Toolkit.getDefaultToolkit().getImage("res/jdbg.png"); 
      g.drawImage(i,0,0,this);
      // The overlay is drawn after the background so it sits on top, shifted two pixels left.
      g.drawImage(diimg,-2,0,this);
      
    }  
}
