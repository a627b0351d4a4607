/**
 * What AnimController drives: okok tells whether to go on, incdec takes one step.
 */
interface Commons {
  boolean okok();
  void incdec();
  void repaint();
}
