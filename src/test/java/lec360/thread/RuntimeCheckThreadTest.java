/*
 * Runs a RuntimeCheckThread against a real MainFrame on the video screen while a copy of sleep
 * named obs is running. It then drives the popup: closing the window, pressing 刷新, then pressing
 * 帮我关闭.
 */
package lec360.thread;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import lec360.TestHelper;
import lec360.ui.MainFrame;
import lec360.ui.PopupFrame;

public class RuntimeCheckThreadTest {

  @Test
  public void forbiddenProgramBringsPopupAndCloseForMeEndsIt() throws Exception {
    // The one-element array lets the lambda on the event thread hand the frame back to the test
    // thread.
    MainFrame[] mainFrame = new MainFrame[1];
    SwingUtilities.invokeAndWait(() -> {
      mainFrame[0] = new MainFrame();
      mainFrame[0].initLoginGUI(mainFrame[0]);
      mainFrame[0].initVideoPlayingPanel();
    });
    java.lang.Process recorder = TestHelper.startProgram("obs");
    RuntimeCheckThread runtimeCheckThread = new RuntimeCheckThread(mainFrame[0]);
    try {
      runtimeCheckThread.start();
      PopupFrame popupFrame = mainFrame[0].getPopupFrame();
      // The thread lists processes as soon as it starts, so the popup should appear within await's
      // 20 seconds.
      TestHelper.await(popupFrame::isShowing);
      assertTrue(TestHelper.find(popupFrame, JLabel.class).stream()
          .anyMatch(label -> label.getText() != null && label.getText().contains("1. obs")));
      // closing the popup hides it and leaves the video; 刷新 brings it back
      SwingUtilities.invokeAndWait(
          () -> popupFrame.dispatchEvent(new WindowEvent(popupFrame, WindowEvent.WINDOW_CLOSING)));
      assertFalse(popupFrame.isShowing());
      assertTrue(mainFrame[0].isShowing());
      // Clicks are queued with invokeLater, so the test thread goes straight on to wait for their
      // effect.
      SwingUtilities.invokeLater(button(popupFrame, "刷新")::doClick);
      TestHelper.await(popupFrame::isShowing);
      SwingUtilities.invokeLater(button(popupFrame, "帮我关闭")::doClick);

      // Choice 0 makes the thread kill the listed pid, and the copy must exit within 10 seconds.
      assertTrue(recorder.waitFor(10, TimeUnit.SECONDS));
      TestHelper.await(() -> !popupFrame.isShowing());
      // After a kill the thread sleeps 5 seconds and checks again, so it stays alive. Only choice
      // 2 or an interrupt ends it.
      assertTrue(runtimeCheckThread.isAlive());
    } finally {
      // The interrupt wakes the thread from its 5-second sleep, and the catch ends its loop.
      runtimeCheckThread.interrupt();
      recorder.destroy();
    }
  }

  private static JButton button(PopupFrame popupFrame, String text) {
    // Buttons are matched by prefix, since the close button's label can carry a countdown such as
    // 帮我关闭(29). get fails the test when no button matches.
    return TestHelper.find(popupFrame, JButton.class).stream().filter(button -> button.getText().startsWith(text))
        .findFirst().get();
  }
}
