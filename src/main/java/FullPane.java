import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.mpatric.mp3agic.ID3v1Genres;

/**
 * The full tag editor: every tag field of the open song, the genre list and the album art.
 */
@SuppressWarnings("serial")
class FullPane extends JPanel {
  static String Art, Alb, Tit, Gen, Yer, Trc, Com;
  JTextField artfld, albfld, titfld, genfld, yerfld, trcfld, comfld;
  // The ID3v1 genres 0 to 79, so a genre's index is its id.
  JComboBox<String> genrfld = new JComboBox<String>(Arrays.copyOf(ID3v1Genres.GENRES, 80));
  boolean genrechanged = false;   //true: the user picked a genre from the list
  Image albm1;
  FullPane() {
    setLayout(null);
    String[] names = {"Artist", "Album", "Title", "Genre id", "Year", "Track", "Comment", "Genre"};
    JTextField[] flds = {artfld = new JTextField(), albfld = new JTextField(), titfld = new JTextField(),
      genfld = new JTextField(), yerfld = new JTextField(), trcfld = new JTextField(), comfld = new JTextField()};
    for(int i = 0; i < names.length; i++) {
      JLabel lab = new JLabel(names[i]);
      add(lab);
      lab.setBounds(20, 20 + 38 * i, 80, 25);
      if(i < flds.length) {add(flds[i]); flds[i].setBounds(100, 20 + 38 * i, 370, 25);}
    }
    add(genrfld);
    genrfld.setBounds(100, 286, 370, 25);
    // Only a pick from the open list counts, not the selection that opening a song makes.
    genrfld.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        if(genrfld.isPopupVisible()) genrechanged = true;
      }
    });
  }
  /**
   * Does for this pane what JPanels.alpnt does for the main window.
   */
  void alpnt1(String filename, String name) {
    albm1 = JPanels.embedded(filename, name);
    repaint();
  }
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.drawImage(albm1, 125, 340, 250, 250, this);
  }
}
