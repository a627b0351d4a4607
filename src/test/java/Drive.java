import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/**
 * Starts the program once, as gui.main does, and works it as a person would: menus, buttons,
 * file dialogs and message dialogs.
 */
class Drive {
  static File dir;

  static {
    try {
      dir = Files.createTempDirectory("bleeps").toFile();
      gui.main(new String[0]);
      until(() -> gui.jfrm != null && gui.jfrm.isShowing());
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /** A copy of the test song, with its tags, picture and lyrics. */
  static File song(String name) throws Exception {
    File f = new File(dir, name);
    Files.copy(Drive.class.getResourceAsStream("/song.mp3"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
    return f;
  }

  static void until(BooleanSupplier ok) {
    long end = System.currentTimeMillis() + 10000;
    while (!ok.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      sleep(50);
    }
  }

  static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  static void sync() throws Exception {
    SwingUtilities.invokeAndWait(() -> {});
  }

  /** Clicks without waiting, since a click may open a modal dialog. */
  static void click(AbstractButton b) {
    SwingUtilities.invokeLater(b::doClick);
  }

  static void menu(String menu, String item) {
    JMenuBar bar = gui.jfrm.getJMenuBar();
    for (int i = 0; i < bar.getMenuCount(); i++) {
      JMenu m = bar.getMenu(i);
      for (int j = 0; m.getText().equals(menu) && j < m.getItemCount(); j++)
        if (m.getItem(j).getText().equals(item)) {
          click(m.getItem(j));
          return;
        }
    }
    throw new AssertionError("no menu item " + item);
  }

  /** The button of the main window that shows icon. */
  static AbstractButton button(Icon icon) {
    for (Component c : gui.bgpane.getComponents())
      if (c instanceof AbstractButton && ((AbstractButton) c).getIcon() == icon)
        return (AbstractButton) c;
    throw new AssertionError("no button");
  }

  /** The button named text in window w. */
  static AbstractButton button(Container w, String text) {
    for (Component c : w.getComponents()) {
      if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()) && c.isShowing())
        return (AbstractButton) c;
      AbstractButton b = c instanceof Container ? button((Container) c, text) : null;
      if (b != null)
        return b;
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  static <T extends Window> T window(Class<T> type) {
    Window[] found = new Window[1];
    until(() -> {
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing())
          found[0] = w;
      return found[0] != null;
    });
    return (T) found[0];
  }

  /** Presses the button named text of the showing dialog of that type, and waits until it closes. */
  static void answer(Class<? extends Window> type, String text) {
    Window w = window(type);
    until(() -> button(w, text) != null);
    click(button(w, text));
    until(() -> !w.isShowing());
  }

  /** Picks f in the file dialog that is showing, as its OK button would; hiding it first keeps the dialog from resetting the folder. */
  static void pick(File f) {
    FileDialog fd = window(FileDialog.class);
    SwingUtilities.invokeLater(() -> {
      fd.setVisible(false);
      fd.setDirectory(f.getParent() + "/");
      fd.setFile(f.getName());
    });
    until(() -> !fd.isShowing());
  }

  static void open(File f) throws Exception {
    menu("File", "Open");
    pick(f);
    until(() -> (f.getName() + ".jpg").equals(gui.bgpane.fnames));
    sync();
  }

  /** Starts playback, and waits until the song is heard. */
  static void play() {
    MP3s.elapsedTm = 0; // the time a stopped player last reported is not the new one's
    click(gui.pse);
    until(() -> gui.mp3.player != null && MP3s.elapsedTm > 0);
  }

  /** Clicks the album art area of the main window with button. */
  static void clickArt(int button) {
    SwingUtilities.invokeLater(() -> gui.bgpane.dispatchEvent(new MouseEvent(gui.bgpane, MouseEvent.MOUSE_CLICKED,
        System.currentTimeMillis(), 0, 100, 240, 1, false, button)));
  }

  /** Whether an image's middle is near colour rgb, as a JPEG keeps it. */
  static boolean near(Image img, int rgb) {
    int got = ((BufferedImage) img).getRGB(img.getWidth(null) / 2, img.getHeight(null) / 2);
    for (int shift = 0; shift < 24; shift += 8)
      if (Math.abs((got >> shift & 255) - (rgb >> shift & 255)) > 40)
        return false;
    return true;
  }
}
