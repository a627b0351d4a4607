/*
 * Checks the tags: opening a song fills its length, the header lines, the lyrics box and the full
 * editor; missing, short or unreadable lyrics bring a notice; genres past the list still show; the
 * full edit button shows the editor; and Write tag saves edits to a copy that opening reads back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.mpatric.mp3agic.AbstractID3v2Tag;
import com.mpatric.mp3agic.ID3v1Genres;
import com.mpatric.mp3agic.Mp3File;

public class TagTest {
  @Test
  public void openFillsLengthTagsHeaderLyricsAndFullEditor() throws Exception {
    Drive.open(Drive.song("open.mp3"));
    // The test song is 12 s long, shown as minutes : seconds and set as the seek slider's maximum.
    assertEquals("0 : 12", gui.jlab.getText());
    assertEquals(12, gui.sldr1.getMaximum());
    assertEquals("Tester Bench Tone", gui.artistfld.getText() + " " + gui.albumfld.getText() + " " + gui.titlefld.getText());
    assertEquals("[ar:Tester]\n[al:Bench]\n[ti:Tone]\n", gui.txt1.getText());
    assertTrue(gui.txt.getText().startsWith("First line of the song\nSecond line comes next\n"));
    assertEquals("Tester Bench Tone 2001 3 made for tests", gui.full.artfld.getText() + " " + gui.full.albfld.getText() + " "
        + gui.full.titfld.getText() + " " + gui.full.yerfld.getText() + " " + gui.full.trcfld.getText() + " " + gui.full.comfld.getText());
    // Index 17 is the song's ID3v1 genre id, since FullPane lists the genres in id order.
    assertEquals(17, gui.full.genrfld.getSelectedIndex());
    assertEquals("Tester", FullPane.Art);
  }

  @Test
  public void missingOrShortLyricsShowNotice() throws Exception {
    // No lyrics and a text under fifty characters each bring up the JD notice, which is answered
    // before waiting for the art file name that ends the open.
    for (String lyrics : new String[] {null, "Under fifty characters"}) {
      Mp3File mp3 = new Mp3File(Drive.song("lyrics.mp3"));
      // Clearing the lyrics frame first leaves setLyrics as the only lyrics in the copy.
      mp3.getId3v2Tag().clearFrameSet(AbstractID3v2Tag.ID_TEXT_LYRICS);
      mp3.getId3v2Tag().setLyrics(lyrics);
      File f = new File(Drive.dir, "lyrics" + (lyrics == null ? "none" : "short") + ".mp3");
      mp3.save(f.getPath());
      Drive.menu("File", "Open");
      Drive.pick(f);
      Drive.answer(JD.class, "Ok");
      Drive.until(() -> (f.getName() + ".jpg").equals(gui.bgpane.fnames));
    }
    // A file whose tags can't be read, after one with lyrics, has none of its own.
    Drive.open(Drive.song("lyrics.mp3"));
    File broken = new File(Drive.dir, "broken.mp3");
    Files.write(broken.toPath(), "not a song".getBytes());
    Drive.menu("File", "Open");
    Drive.pick(broken);
    // The unreadable file also brings the JD notice, and its art file name is still set.
    Drive.answer(JD.class, "Ok");
    Drive.until(() -> "broken.mp3.jpg".equals(gui.bgpane.fnames));
  }

  @Test
  public void genreOutsideTheListIsShownForEachFile() throws Exception {
    // Genres 100 and 120 lie past the 80 in the combo box list, yet the selected item must still
    // be each genre's name.
    for (int genre : new int[] {100, 120}) {
      Mp3File mp3 = new Mp3File(Drive.song("genre.mp3"));
      mp3.getId3v2Tag().setGenre(genre);
      File f = new File(Drive.dir, "genre" + genre + ".mp3");
      mp3.save(f.getPath());
      Drive.open(f);
      assertEquals(ID3v1Genres.GENRES[genre], gui.full.genrfld.getSelectedItem());
    }
  }

  @Test
  public void fullEditButtonShowsFullEditor() throws Exception {
    Drive.open(Drive.song("full.mp3"));
    Drive.click(Drive.button(gui.fulledt));
    Drive.window(FullFrame.class);
    assertTrue(gui.full.genrfld.isShowing());
    assertNotNull(gui.full.albm1);
    SwingUtilities.invokeAndWait(() -> gui.full1.setVisible(false));
  }

  @Test
  public void writeTagSavesTagsGenreAndLyricsToCopy() throws Exception {
    File song = Drive.song("write.mp3");
    Drive.open(song);
    String lyrics = "A new first line for the copy\nA new second line for the copy";
    // All edits go in on the event thread; showPopup makes the pick count as the user's, since
    // FullPane marks a genre change only while its list is open.
    SwingUtilities.invokeAndWait(() -> {
      gui.full1.setVisible(true);
      gui.artistfld.setText("Other");
      gui.full.trcfld.setText("7");
      gui.full.yerfld.setText("1999");
      gui.full.comfld.setText("rewritten");
      gui.full.genrfld.showPopup();
      gui.full.genrfld.setSelectedIndex(20);
      gui.full.genrfld.hidePopup();
      gui.full1.setVisible(false);
      gui.txt.setText(lyrics);
    });
    Drive.click(Drive.button(gui.writetag));
    Drive.answer(JD.class, "Ok");
    // The copy is named the song's path plus .mp3, and opening it reads every edited field back.
    Drive.open(new File(song.getPath() + ".mp3"));
    assertEquals("Other", gui.artistfld.getText());
    assertEquals("7 1999 rewritten", gui.full.trcfld.getText() + " " + gui.full.yerfld.getText() + " " + gui.full.comfld.getText());
    assertEquals(20, gui.full.genrfld.getSelectedIndex());
    assertEquals(lyrics, gui.txt.getText());
  }
}
