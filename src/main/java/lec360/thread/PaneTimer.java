package lec360.thread;

import javax.swing.JButton;

/**
 * Counts down the 30 seconds of the popup on its close button
 */
public class PaneTimer extends Thread {
  /**
   * Volatile, so a button set from another thread is seen by the running loop.
   */
  private volatile JButton button;

  /**
   * Switch the button the countdown is written to
   *
   * @param button
   */
  public void setButton(JButton button) {
    this.button = button;
  }

  @Override
  public void run() {
    try {
      // 30 ticks, one a second, showing 29 down to 0.
      for (int second = 29; second >= 0; second--) {
        Thread.sleep(1000);
        button.setText("帮我关闭(" + second + ")");
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
  }
}
