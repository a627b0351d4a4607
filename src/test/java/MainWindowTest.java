/*
 * Checks the main window: its title, menus and controls at start, and the album art, which comes
 * from the song's embedded picture, is replaced by a chosen JPEG that Write tag then embeds, and
 * is cleared by a right-click once the user confirms.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JMenuBar;

import org.junit.Test;

import com.mpatric.mp3agic.Mp3File;

public class MainWindowTest {
  @Test
  public void startShowsWindowWithMenusAndAllControls() throws Exception {
    Drive.sync();
    assertEquals("Bleeps", gui.jfrm.getTitle());
    JMenuBar bar = gui.jfrm.getJMenuBar();
    assertEquals("File Help Tools", bar.getMenu(0).getText() + " " + bar.getMenu(1).getText() + " " + bar.getMenu(2).getText());
    for (JComponent c : new JComponent[] {gui.txt1, gui.txt, gui.jtfld, gui.jtfld1, gui.jlab, gui.sldr, gui.sldr1,
        gui.pse, gui.stop, gui.titlefld, gui.artistfld, gui.albumfld, gui.bgpane.dspa})
      assertTrue(c.isShowing());
    assertTrue(gui.sldr1.getUI() instanceof sldrUI);
  }

  @Test
  public void openShowsEmbeddedPicture() throws Exception {
    Drive.open(Drive.song("art.mp3"));
    // Drive.near allows for JPEG loss on the red picture; opening also writes the picture as
    // art.mp3.jpg in the working folder, as JPanels.embedded does with the file name.
    assertTrue(Drive.near(JPanels.albm, 0xd02020));
    assertTrue(new File("art.mp3.jpg").isFile());
  }

  @Test
  public void chosenArtIsShownAndWriteTagEmbedsIt() throws Exception {
    File song = Drive.song("choose.mp3");
    Drive.open(song);
    BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(Color.blue);
    g.fillRect(0, 0, 16, 16);
    File jpg = new File(Drive.dir, "blue.jpg");
    ImageIO.write(img, "jpg", jpg);
    // Button 1 on the art area opens the file dialog of JPanels.choose, and pick answers it with
    // the blue JPEG.
    Drive.clickArt(MouseEvent.BUTTON1);
    Drive.pick(jpg);
    Drive.until(() -> JPanels.albmchanged);
    assertTrue(Drive.near(JPanels.albm, 0x0000ff));
    Drive.click(Drive.button(gui.writetag));
    Drive.answer(JD.class, "Ok");
    // Write tag saves to a copy named the song's path plus .mp3, whose picture must match the
    // JPEG's bytes exactly.
    assertArrayEquals(Files.readAllBytes(jpg.toPath()), new Mp3File(song.getPath() + ".mp3").getId3v2Tag().getAlbumImage());
  }

  @Test
  public void rightClickAndConfirmClearsArt() throws Exception {
    Drive.open(Drive.song("clear.mp3"));
    Drive.clickArt(MouseEvent.BUTTON3);
    Drive.answer(JDs.class, "Yup, Sure");
    assertNull(JPanels.albm);
    assertNull(gui.full.albm1);
    assertTrue(MP3s.info1.getPictures().isEmpty());
  }
}
