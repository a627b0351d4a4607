import com.mpatric.mp3agic.Mp3File;

import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The main window's background panel, with a null layout: it paints the background and the album
 * art, and holds the spectrum pane.
 */
@SuppressWarnings("serial")
class JPanels extends JPanel {
  static Image albm;                  //The album art shown
  static boolean albmchanged = false; //true: the user chose new art, to embed on Write tag
  String toEmbed;                     //Path of the chosen art
  String fnames;                      //Art file written for the open song
  dspane dspa = new dspane();
  Rectangle art = new Rectangle(35, 172, 150, 150);
  JPanels() {
    setLayout(null);
    add(dspa);
    dspa.setBounds(330, 8, 255, 107);
    // Clicking the art chooses new art; right-clicking asks to remove it.
    addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if(!art.contains(e.getPoint())) return;
        if(SwingUtilities.isRightMouseButton(e)) new JDs(gui.jfrm);
        else choose();
      }
    });
  }
  void choose() {
    FileDialog fd = new FileDialog(gui.jfrm);
    fd.setFilenameFilter(new filtext("jpg"));
    fd.setVisible(true);
    if(fd.getFile() == null) return;
    try {albm = ImageIO.read(new File(fd.getDirectory() + fd.getFile()));}
    catch(IOException e) {System.out.println(e); return;}
    toEmbed = fd.getDirectory() + fd.getFile();
    albmchanged = true;
    repaint();
  }
  /**
   * Shows the album image embedded in filename and writes it to fn + ".jpg"; with none, no art is
   * shown.
   */
  void alpnt(String filename, String fn) {
    albm = embedded(filename, fn);
    repaint();
  }
  static Image embedded(String filename, String fn) {
    try {
      byte[] img = new Mp3File(filename).getId3v2Tag().getAlbumImage();
      if(img == null) return null;
      FileOutputStream fs = new FileOutputStream(fn + ".jpg");
      fs.write(img);
      fs.close();
      return ImageIO.read(new ByteArrayInputStream(img));
    }
    catch(Exception e) {return null;}
  }
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    Image i = Toolkit.getDefaultToolkit().getImage("res/bgimg.png");
    g.drawImage(i, 0, 0, this);
    g.drawImage(albm, art.x, art.y, art.width, art.height, this);
  }
}
