/*
 * Paints the same background as JDpane with one fixed overlay image, for dialogs that ask the user
 * a question.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.JPanel;

class JDpanes extends JPanel{
       
     Image diimg;
     JDpanes(){                //constructor
    	
         this.setBackground(Color.white);
         this.setLayout(null);
         this.setSize(300,200); 
         // The overlay is loaded once here, while paintComponent reloads the background on every
         // paint.
         diimg=Toolkit.getDefaultToolkit().getImage("res/ask.png");
         this.setVisible(true);
        }
    public void paintComponent(Graphics g){
    	
      Image i=Toolkit.getDefaultToolkit().getImage("res/jdbg.png"); 
      g.drawImage(i,0,0,this);
      // Drawn second so it covers the background.
      g.drawImage(diimg,-2,0,this);
  
    } 
}
