/*
 * Checks that the Help and About menu items each open the help page, by counting lines in
 * browser.log that end in "opening " plus the page's absolute path.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

public class HelpTest {
  /**
   * A log that does not exist yet counts as 0, so until can poll before the first line is written.
   */
  static long opened(File log, String page) {
    try {
      return log.isFile() ? Files.readAllLines(log.toPath()).stream().filter(l -> l.endsWith("opening " + page)).count() : 0;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  @Test
  public void helpAndAboutOpenTheHelpPage() throws Exception {
    // The browser stand-in goes where the code looks for the browser, as the start command puts it.
    File browser = new File("c:/program files/internet explorer/iexplore.exe");
    browser.getParentFile().mkdirs();
    Files.copy(Paths.get("stubs/iexplore"), browser.toPath(), StandardCopyOption.REPLACE_EXISTING);
    browser.setExecutable(true);
    File log = new File("browser.log");
    // Deleting the log first makes the counts start at zero, so 1 and then 2 mean one opening per
    // item.
    log.delete();
    String page = new File("help/about.mht").getAbsolutePath();
    Drive.menu("Help", "Help");
    Drive.until(() -> opened(log, page) == 1);
    Drive.menu("Help", "About");
    Drive.until(() -> opened(log, page) == 2);
  }
}
