import java.awt.Color;
import java.awt.Graphics;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.SourceDataLine;
import javax.swing.JPanel;

/**
 * The spectrum pane: the band levels of the PCM that playback hands on, painted as bars. Each
 * block's level, the mean bar height, also goes to gui.procap for auto capture.
 */
@SuppressWarnings("serial")
class dspane extends JPanel {
  AudioFormat fmt;
  boolean on = false;   //true: between startDSP and stopDSP
  int bands = 20;
  int[] bars = new int[0];
  int prev = 0;         //Level of the previous block
  double bk = 0;        //Background level: running average of the levels
  dspane() {
    setOpaque(false);
  }
  void setupDSP(SourceDataLine line) {
    fmt = line.getFormat();
    prev = 0;
    bk = 0;
  }
  void startDSP(SourceDataLine line) {
    on = true;
  }
  void setSpectrumAnalyserBandCount(int count) {
    bands = count;
  }
  void stopDSP() {
    on = false;
    bars = new int[0];
    repaint();
  }
  /**
   * Takes one block of 16-bit PCM in the line's format.
   */
  void writeDSP(byte[] pcm) {
    if(!on) return;
    int ch = fmt.getChannels(), n = pcm.length / (2 * ch);
    float rate = fmt.getSampleRate();
    double[] s = new double[n];
    for(int i = 0; i < n * ch; i++) {
      int hi = fmt.isBigEndian() ? 2 * i : 2 * i + 1;
      s[i / ch] += ((pcm[hi] << 8) | (pcm[4 * i + 1 - hi] & 0xff)) / 32768.0 / ch;
    }
    int h = getHeight(), sum = 0;
    int[] level = new int[bands];
    for(int b = 0; b < bands; b++) {
      // Goertzel filter at log-spaced frequencies from 60 Hz; 60 dB span the bar height.
      double w = 2 * Math.cos(2 * Math.PI * Math.min(60 * Math.pow(2, 8.0 * b / bands), rate / 2) / rate);
      double p1 = 0, p2 = 0;
      for(double x : s) {double p0 = x + w * p1 - p2; p2 = p1; p1 = p0;}
      double amp = 2 * Math.sqrt(Math.max(0, p1 * p1 + p2 * p2 - w * p1 * p2)) / Math.max(n, 1);
      level[b] = (int)Math.max(0, Math.min(h, (20 * Math.log10(amp + 1e-9) + 60) * h / 60));
      sum += level[b];
    }
    bars = level;
    int curr = sum / bands;
    gui.procap(curr, prev, (int)bk);
    prev = curr;
    bk += (curr - bk) / 20;
    repaint();
  }
  public void paintComponent(Graphics g) {
    int[] b = bars;
    int w = getWidth() / Math.max(b.length, 1);
    g.setColor(Color.cyan);
    for(int i = 0; i < b.length; i++) g.fillRect(i * w + 1, getHeight() - b[i], w - 2, b[i]);
  }
}
