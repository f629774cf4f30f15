package lec360;

import javax.swing.SwingUtilities;

import lec360.ui.MainFrame;

/**
 * Program start
 */
public class Main {
  /**
   * Create the main frame on the event thread
   */
  public static void main(String[] args) {
    // Swing components must be built on the event dispatch thread.
    SwingUtilities.invokeLater(MainFrame::new);
  }
}
