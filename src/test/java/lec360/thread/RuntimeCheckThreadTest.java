package lec360.thread;

import static org.junit.Assert.assertTrue;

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
      PopupFrame popupFrame = mainFrame[0].getPopUptFrame();
      TestHelper.await(popupFrame::isShowing);
      assertTrue(TestHelper.find(popupFrame, JLabel.class).stream()
          .anyMatch(label -> label.getText() != null && label.getText().contains("1. obs")));
      JButton cancelForMeBtn = TestHelper.find(popupFrame, JButton.class).stream()
          .filter(button -> button.getText().startsWith("帮我关闭")).findFirst().get();
      SwingUtilities.invokeLater(cancelForMeBtn::doClick);

      assertTrue(recorder.waitFor(10, TimeUnit.SECONDS));
      TestHelper.await(() -> !popupFrame.isShowing());
      assertTrue(runtimeCheckThread.isAlive());
    } finally {
      runtimeCheckThread.interrupt();
      recorder.destroy();
    }
  }
}
