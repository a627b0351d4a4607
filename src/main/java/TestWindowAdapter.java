/*
 * Ends test mode when the test window closes, resetting lyric counters and playback.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TestWindowAdapter extends WindowAdapter
{
public void windowClosing(WindowEvent e)
{gui.testing = false;
gui.stmpidx = 0;
gui.skp = 0;
gui.mp3.close();
}
}
