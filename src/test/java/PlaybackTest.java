/*
 * Drives playback from the main window and the test window: play, pause, stop, seek, volume, the
 * spectrum, capturing stamps by hand and by auto capture, undo and redo, and the Save,
 * Dis-assemble, Validate, Reset and Exit items. The program is shared by all tests, so stop clicks
 * Stop after each one and waits until the player is gone. Each test opens its own copy of the
 * song.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import javazoom.jlgui.basicplayer.BasicPlayer;

import org.junit.After;
import org.junit.Test;

public class PlaybackTest {
  @After
  public void stop() {
    Drive.click(gui.stop);
    Drive.until(() -> gui.mp3.player == null);
  }

  /** Drags slider s to value, as a person does. */
  static void drag(JSlider s, int value) throws Exception {
    // Setting the value while isAdjusting is true and then clearing it gives listeners both the
    // moving value and the end of the drag, as a mouse drag would.
    SwingUtilities.invokeAndWait(() -> {
      s.setValueIsAdjusting(true);
      s.setValue(value);
      s.setValueIsAdjusting(false);
    });
  }

  static String lines(String text) throws Exception {
    SwingUtilities.invokeAndWait(() -> gui.txt1.setText(text));
    return text;
  }

  /** Opens song, puts text in the timed box and presses the test button; gives the test window once playback starts. */
  static testfrm test(String song, String text) throws Exception {
    Drive.open(Drive.song(song));
    lines(text);
    Drive.click(Drive.button(gui.tsticn));
    testfrm t = Drive.window(testfrm.class);
    Drive.until(() -> gui.mp3.player != null);
    return t;
  }

  static void close(testfrm t) throws Exception {
    SwingUtilities.invokeAndWait(() -> t.dispatchEvent(new WindowEvent(t, WindowEvent.WINDOW_CLOSING)));
  }

  @Test
  public void playPauseAndResume() throws Exception {
    Drive.open(Drive.song("play.mp3"));
    Drive.play();
    Drive.click(gui.pse);
    Drive.until(() -> gui.mp3.player.getStatus() == BasicPlayer.PAUSED);
    // The first sleep lets a time report already on its way land before paused is read; the second
    // shows the time holding still for 700 ms.
    Drive.sleep(300);
    long paused = MP3s.elapsedTm;
    Drive.sleep(700);
    assertEquals(paused, MP3s.elapsedTm);
    Drive.click(gui.pse);
    Drive.until(() -> MP3s.elapsedTm > paused);
    assertEquals("Pause", gui.playState);
  }

  @Test
  public void stopEndsPlaybackAndRewinds() throws Exception {
    Drive.open(Drive.song("stop.mp3"));
    Drive.play();
    Drive.sleep(1000);
    Drive.click(gui.stop);
    Drive.until(() -> gui.mp3.player == null);
    Drive.sleep(300);
    Drive.sync();
    // Stop rewinds: the time field, the seek slider and the play state all go back to the start.
    assertEquals("0 : 0", gui.jtfld1.getText());
    assertEquals(0, gui.sldr1.getValue());
    assertEquals("Play", gui.playState);
  }

  @Test
  public void seekingMovesPlaybackAndTimeField() throws Exception {
    Drive.open(Drive.song("seek.mp3"));
    Drive.play();
    drag(gui.sldr1, 8);
    // playd takes the slider value at once, in seconds; the field may then read 8 to 11, allowing
    // up to three seconds of playback after the seek.
    assertEquals(8, MP3s.playd);
    Drive.until(() -> gui.jtfld1.getText().matches("0 : (8|9|1[01])"));
  }

  @Test
  public void volumeSetsGain() throws Exception {
    Drive.open(Drive.song("volume.mp3"));
    Drive.play();
    SwingUtilities.invokeAndWait(() -> gui.sldr.setValue(2));
    float low = gui.mp3.player.getGainValue();
    SwingUtilities.invokeAndWait(() -> gui.sldr.setValue(10));
    assertTrue(gui.mp3.player.getGainValue() > low);
  }

  @Test
  public void spectrumShowsBandsWhilePlaying() throws Exception {
    Drive.open(Drive.song("spectrum.mp3"));
    Drive.play();
    // The first four seconds are a 440 Hz tone, the loudest in band 7 or 8.
    Drive.until(() -> gui.bgpane.dspa.bars.length == 20);
    // Reading the reference once keeps the scan on one block, since writeDSP puts a new array in
    // bars for each block.
    int[] bars = gui.bgpane.dspa.bars;
    int top = 0;
    for (int b = 0; b < bars.length; b++)
      if (bars[b] > bars[top])
        top = b;
    // With 20 bands the filters sit at 60 times 2 to the power 0.4b Hz, so band 7 is about 418 Hz
    // and band 8 about 551 Hz, the two nearest 440 Hz.
    assertTrue("band " + top, top == 7 || top == 8);
    Drive.click(gui.stop);
    Drive.until(() -> gui.bgpane.dspa.bars.length == 0);
  }

  @Test
  public void captureStampsLineAndSlidesInNext() throws Exception {
    Drive.open(Drive.song("capture.mp3"));
    Drive.play();
    Drive.sleep(2500);
    // After about 2.5 s the first line gets a stamp of 1 to 3 s under the header, and the next
    // line moves into jtfld, which starts lower and slides up to y 30.
    Drive.click(Drive.button(gui.captureicn));
    Drive.until(() -> gui.jtfld.getText().equals("Second line comes next"));
    assertTrue(gui.jtfld.y > 30);
    assertTrue(gui.txt1.getText(), gui.txt1.getText().matches("\\[ar:Tester]\n\\[al:Bench]\n\\[ti:Tone]\n\\[0 : [1-3]] First line of the song\n"));
    Drive.until(() -> gui.jtfld.y == 30);
  }

  @Test
  public void undoAndRedo() throws Exception {
    Drive.open(Drive.song("undo.mp3"));
    Drive.play();
    AbstractButton capture = Drive.button(gui.captureicn);
    Drive.click(capture);
    Drive.sync();
    // Each capture stamps one more line; undo must bring back both the timed text and the line
    // waiting in jtfld, and redo both again.
    String one = gui.txt1.getText();
    Drive.click(capture);
    Drive.sync();
    String two = gui.txt1.getText();
    Drive.click(Drive.button(gui.undoicn));
    Drive.sync();
    assertEquals(one, gui.txt1.getText());
    assertEquals("Second line comes next", gui.jtfld.getText());
    Drive.click(Drive.button(gui.redoicn));
    Drive.sync();
    assertEquals(two, gui.txt1.getText());
    assertEquals("Third line is here", gui.jtfld.getText());
  }

  @Test
  public void autoCaptureStampsLineWhenLoudPartComesIn() throws Exception {
    Drive.open(Drive.song("auto.mp3"));
    Drive.menu("Tools", "Enable auto(alpha)");
    Drive.until(() -> gui.okauto);
    Drive.play();
    try {
      // The finally turns auto capture off even when the wait times out, since later tests share
      // the program.
      Drive.until(() -> gui.txt1.getText().contains("] First line of the song"));
    } finally {
      Drive.menu("Tools", "Enable auto(alpha)");
      Drive.until(() -> !gui.okauto);
    }
    // The song turns from a quiet tone to loud noise at 4 seconds.
    Matcher m = Pattern.compile("\\[0 : (\\d+)] First").matcher(gui.txt1.getText());
    assertTrue(m.find());
    // The change comes at 4 s; a stamp from 3 to 7 s allows a second before it and three after.
    assertTrue(m.group(1), Integer.parseInt(m.group(1)) >= 3 && Integer.parseInt(m.group(1)) <= 7);
  }

  @Test
  public void testWindowsListStampsAndFollowTheSong() throws Exception {
    testfrm t = test("test.mp3", "[ar:Tester]\n[al:Bench]\n[ti:Tone]\n[0 : 1] one\n[0 : 2] two\n[0 : 3] three\n[0 : 10] four\n");
    // fld lists the threshold, then each stamp in seconds, then the text after each stamp with its
    // leading space.
    assertEquals("Threshold : 3\n\nTimeStamp : \n\n1\n2\n3\n10\n\n\nValues : \n\n one\n two\n three\n four\n", gui.fld.getText());
    assertTrue(gui.jfrm1.isShowing());
    Drive.until(() -> " three".equals(t.tsp.lrc.stra));
    // elapsedTm is microseconds since the last start and playd the seconds seeked to, so their sum
    // is the song position, past 3 s once three is showing.
    assertTrue(MP3s.elapsedTm / 1000000 + MP3s.playd >= 3);
    assertTrue(gui.ty < 273);
    drag(t.tsp.sldr, 8);
    // Dragging the test slider to 8 seeks to 9, one more than the slider value.
    assertEquals(9, MP3s.playd);
    close(t);
    assertFalse(gui.testing);
    assertNull(gui.mp3.player);
    assertFalse(gui.jfrm1.isShowing());
  }

  @Test
  public void testSliderSeeksBeforeTheFirstStamp() throws Exception {
    testfrm t = test("back.mp3", "[0 : 5] one\n[0 : 6] two\n");
    drag(t.tsp.sldr, 0);
    // At 0, before the first stamp at 5 s, the stamp index is 0 and the first line shows again.
    assertEquals(0, gui.stmpidx);
    Drive.until(() -> " one".equals(t.tsp.lrc.stra));
    close(t);
  }

  @Test
  public void saveWritesTimedLyrics() throws Exception {
    String text = lines("[ar:Tester]\n[0 : 1] one\n");
    File lrc = new File(Drive.dir, "saved.lrc");
    Drive.menu("File", "Save");
    Drive.pick(lrc);
    Drive.sync();
    assertEquals(text, new String(Files.readAllBytes(lrc.toPath())));
  }

  @Test
  public void disassembleLoadsTheTextOfSavedLyrics() throws Exception {
    File lrc = new File(Drive.dir, "timed.lrc");
    Files.write(lrc.toPath(), "[ar:Tester]\n[al:Bench]\n[ti:Tone]\n[0 : 1] one\n[0 : 2] two\n".getBytes());
    Drive.menu("Tools", "Dis-assemble & Edit");
    Drive.pick(lrc);
    Drive.sync();
    // Dis-assemble drops the header lines and each stamp, and lines after the first keep their
    // leading space.
    assertEquals("one\n two", gui.txt.getText());
  }

  @Test
  public void validateTurnsBracketsIntoBraces() throws Exception {
    SwingUtilities.invokeAndWait(() -> gui.txt.setText("[1:23] Hi"));
    Drive.menu("Tools", "Validate");
    Drive.sync();
    assertEquals("{1:23} Hi", gui.txt.getText());
  }

  @Test
  public void resetStopsAndClearsEverything() throws Exception {
    Drive.open(Drive.song("reset.mp3"));
    Drive.play();
    Drive.menu("Tools", "Reset");
    Drive.until(() -> gui.mp3.player == null);
    Drive.sync();
    assertNull(gui.filename);
    assertEquals("", gui.txt1.getText() + gui.txt.getText() + gui.titlefld.getText() + gui.full.artfld.getText());
    assertNull(JPanels.albm);
    assertNull(gui.full.albm1);
  }

  @Test
  public void exitEndsTheProgram() throws Exception {
    Drive.sync(); // starts the program before the security manager is in place
    int[] status = {-1};
    // checkPermission lets everything else through, so only exit is caught: checkExit records the
    // status and throws, which keeps the test JVM alive.
    System.setSecurityManager(new SecurityManager() {
      public void checkPermission(Permission p) {}
      public void checkExit(int code) {
        status[0] = code;
        throw new SecurityException("exit caught by the test");
      }
    });
    try {
      Drive.menu("File", "Exit");
      Drive.until(() -> status[0] == 0);
    } finally {
      System.setSecurityManager(null);
    }
  }
}
