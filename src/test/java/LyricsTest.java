/*
 * Runs LyricsServer on a free port with one lyrics file and points bleeps.lyrics at it, then
 * downloads lyrics through the JDO dialog for a known song and for an unknown title.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

public class LyricsTest {
  @BeforeClass
  public static void lyricsServer() throws Exception {
    File folder = new File(Drive.dir, "lyrics");
    folder.mkdir();
    Files.write(new File(folder, "Tester - Tone.txt").toPath(), "Line one\nLine two\nLine three\n".getBytes());
    int port;
    // Binding port 0 gets a free port from the system; the socket closes again so LyricsServer can
    // bind that same port.
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    LyricsServer.main(new String[] {"" + port, folder.getPath()});
    // The two %s take the artist and the title, as HtmlToPlainText fills them in.
    System.setProperty("bleeps.lyrics", "http://localhost:" + port + "/%s/%s");
  }

  @Test
  public void downloadPutsLyricsIntoTheBox() throws Exception {
    Drive.open(Drive.song("download.mp3"));
    Drive.menu("Tools", "Download Lyrics");
    JDO jdo = Drive.window(JDO.class);
    assertEquals("Tester Tone", jdo.artist.getText() + " " + jdo.title.getText());
    Drive.click(jdo.dbtok);
    Drive.until(() -> jdo.status == 3 && jdo.dbtok1.isShowing());
    assertEquals("Line one\nLine two\nLine three", gui.txt.getText());
    Drive.answer(JDO.class, "Ok");
  }

  @Test
  public void unknownTitleShowsFailureAndLeavesTheBox() throws Exception {
    // Known text in the box shows that a failed download leaves the box as it was.
    SwingUtilities.invokeAndWait(() -> gui.txt.setText("kept"));
    Drive.menu("Tools", "Download Lyrics");
    JDO jdo = Drive.window(JDO.class);
    SwingUtilities.invokeAndWait(() -> jdo.title.setText("No Such Song"));
    Drive.click(jdo.dbtok);
    Drive.until(() -> jdo.status == 2 && jdo.dbtok1.isShowing());
    assertEquals("kept", gui.txt.getText());
    Drive.answer(JDO.class, "Ok");
  }
}
