import java.awt.Graphics;

/**
 * JDO's result panel, drawn as JDpane draws, by disdia.status: 1 searching, 2 failure, 3 found.
 */
@SuppressWarnings("serial")
class JDE extends JDpane{
  JDO disdia;
  JDpane[] looks = {null, new JDpane(2), new JDpane(0), new JDpane(1)};
  JDE(JDO disdia) {
    super(2);
    this.disdia = disdia;
  }
  public void paintComponent(Graphics g) {
    diimg = looks[disdia.status].diimg;
    super.paintComponent(g);
  }
}
