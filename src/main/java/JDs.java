/*
 * Shows a modal yes/no dialog that can clear album artwork. Confirming removes the pictures from
 * MP3s.info1, nulls the album images held by JPanels and gui.full, and repaints both views before
 * closing; cancelling or closing the window changes nothing.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

class JDs extends JDialog{
      JButton dbtok,dbtcan;

      JDs(JFrame parent){
          // The true flag makes the dialog modal, blocking input to the parent frame until it is
          // disposed.
          super(parent,true);
          this.setBackground(Color.white);
          // With no layout manager, each button is placed only by the setBounds calls further
          // down.
          this.setLayout(null);
          this.setResizable(false);
          this.setSize(305,220);
          this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
          dbtok=new JButton("Yup, Sure");
          dbtcan=new JButton("Nope! Cancel");
//Adds compnents into the dialog =============================================          
          JDpanes jdpanes=new JDpanes();
          this.add(jdpanes);jdpanes.setBounds(0,0,300,200);
          jdpanes.add(dbtok);jdpanes.add(dbtcan);
          
     //=============================================       
          dbtcan.addActionListener(new ActionListener(){     //dbtcan-Cancel Button 
              public void actionPerformed(ActionEvent e){ //Triggered when the Cancel Button is Pressed
                  dispose();                          //disposes/closes the dialog     
              }  });
          
          
          dbtok.addActionListener(new ActionListener() {                 //dbtok-Ok Button
             public void actionPerformed(ActionEvent e){            //Triggered when the Ok Button is Pressed
             // The pictures are removed and the image fields nulled before the repaints, so each
             // view redraws without the old artwork.
             MP3s.info1.removePictures();JPanels.albm=null;gui.bgpane.repaint();gui.full.albm1=null;
             // Resetting albmchanged keeps the cleared album from being treated as a new, changed
             // image.
             JPanels.albmchanged=false;gui.full.repaint();
             dispose();
             }  });  
          dbtok.setBounds(30,140,110,43);dbtcan.setBounds(160,140,110,43);
          // Because the dialog is modal, this call blocks until a button or the close box disposes
          // the dialog.
          this.setVisible(true);             
      }
}
