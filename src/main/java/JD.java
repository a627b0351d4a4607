import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

class JD extends JDialog{
      JButton dbtok;

      /**
       * Modal message dialog: JDpane(i), 0 error, 1 done, 2 no lyrics, with an Ok button; the
       * constructor returns only after Ok or the close box disposes it.
       */
      JD(JFrame parent, int i){
          super(parent,true);
          this.setBackground(Color.white);
          this.setLayout(null);
          this.setResizable(false);
          this.setSize(305,220);
          this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
          dbtok=new JButton("Ok");
          JDpane jdpane=new JDpane(i);
          this.add(jdpane);jdpane.setBounds(0,0,300,200);
          jdpane.add(dbtok);
          dbtok.addActionListener(new ActionListener(){     //dbtok-Ok Button
              public void actionPerformed(ActionEvent e){
                  dispose();
              }  });
          dbtok.setBounds(100,140,100,43);
          this.setVisible(true);
      }
}
