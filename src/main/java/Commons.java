/**
 * What AnimController drives: running tells whether to go on, incdec takes one step.
 */
interface Commons {
  boolean running();
  void incdec();
  void repaint();
}
