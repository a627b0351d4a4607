import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

//====== Finds the lyrics ===============

class JDO extends JDialog{
      JButton dbtok,dbcn,dbtok1;
      JTextField artist,title;
      JDO disdia=null;
      static HtmlToPlainText fetched=null;  //this is the variable that all the lyrics is gonna be stored
      JDpane jdpane;
      
      int status=1; //This is the status of the Progress, ie starts it off with 1 &sets it to 2-failure, 3-succes     
      /**
       * Modal dialog, so the setVisible(true) at the end blocks until the dialog is disposed.
       */
      JDO(JFrame parent){
          super(parent,true);
          // The anonymous listeners use disdia to reach the dialog, because inside them "this" is
          // the listener.
          disdia=this; 
          this.setBackground(Color.white);
          // With a null layout, every component needs setBounds or it stays zero-sized and
          // invisible.
          this.setLayout(null);
          this.setResizable(false);
          this.setSize(305,220);
          this.setDefaultCloseOperation(JDO.DISPOSE_ON_CLOSE);
      //=============================================
          dbtok=new JButton("Ok");
          dbtok1=new JButton("Ok");
          dbtok1.setBounds(100,140,100,43);
          dbcn=new JButton("Cancel");
          artist=new JTextField("Enter artist here");
          title=new JTextField("and the title here");
          // Fields are prefilled from FullPane only when those values are set; otherwise the
          // placeholder text stays.
          if(FullPane.Art!=null)artist.setText(FullPane.Art);
          if(FullPane.Tit!=null)title.setText(FullPane.Tit);
          
          artist.setBounds(73,28,204,28);
          title.setBounds(73,80,204,28);
          jdpane=new JDpane(3);
          this.add(jdpane);jdpane.setBounds(0,0,300,200);
          jdpane.add(dbtok);
          jdpane.add(artist);jdpane.add(title);
          
          dbtok1.addActionListener(new ActionListener(){      //Implements the Ok button of the completed/failed dialog
              public void actionPerformed(ActionEvent e){
                  disdia.dispose();
              }   
          });
          dbtok1.setBounds(103,140,100,43);
     //=============================================     
          ActionListener cancel=new ActionListener(){            //dbcn
              public void actionPerformed(ActionEvent e){
                  disdia.dispose();                              //Closes the dialog     
              }  };
          
          
          ActionListener search=new ActionListener(){                 //dbtok-Ok Button
              public void actionPerformed(ActionEvent e){            //Triggered when the Ok Button is Pressed
                  // The search runs unless both fields are shorter than 2 characters, so one
                  // longer field is enough.
                  if(!(artist.getText().length()<2 & title.getText().length()<2)){
                     // Only spaces are turned into %20; every other character is passed on as
                     // typed.
                     String arti=artist.getText().replace(" ","%20");
          String ti=title.getText().replace(" ","%20");    
          // fetched is static, so each search replaces the result every other user of JDO.fetched sees.
          fetched=new HtmlToPlainText(arti,ti);
          if(fetched.success){
          JDE result=new JDE(disdia);
          // dbtok1 stays disabled and status stays 1 until the thread has put the lyrics into
          // gui.txt.
          add(result,0);dbtok1.setEnabled(false);status=1;repaint();jdpane.repaint();result.repaint();new Thread(){      //The thread is used for that lyrics would be displayed in gui.txt area
              public void run(){
                  String text=fetched.getPlainText();SwingUtilities.invokeLater(new Runnable(){public void run(){gui.txt.setText(text);status=3;repaint();jdpane.repaint();result.repaint();
                  // jdpane is removed only after status is 3, and dbtok1 moves into the result
                  // panel to close the dialog.
                  remove(jdpane);result.add(dbtok1);dbtok1.setEnabled(true);}});
              } 
          }.start();
          } else{
          JDE result=new JDE(disdia);
          // Status 2 marks failure; the search panel is swapped for the result panel with its Ok
          // button.
          add(result);status=2;repaint();jdpane.repaint();result.repaint();
          result.add(dbtok1);dbtok1.setEnabled(true);remove(jdpane);
          }} }
          };
          
          dbtok.addActionListener(search);
          jdpane.add(dbcn);dbtok.setBounds(70,140,100,43);dbcn.setBounds(180,140,100,43);dbcn.addActionListener(cancel);
          this.setVisible(true);             
      }
}
