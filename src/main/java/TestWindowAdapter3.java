import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TestWindowAdapter3 extends WindowAdapter
{
public void windowClosing(WindowEvent sdjfl)
{gui.testing = false;
gui.stmpidx = 0;
gui.skp = 0;
gui.mp3.close();
}
}
