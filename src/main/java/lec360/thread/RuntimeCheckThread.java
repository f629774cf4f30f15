package lec360.thread;

import java.util.HashMap;

import javax.swing.SwingUtilities;

import lec360.controller.process.ProcessManager;
import lec360.entity.Process;
import lec360.ui.MainFrame;

/**
 * Watches for forbidden programs while the video plays
 */
public class RuntimeCheckThread extends Thread {
  private static final int CHECK_INTERVAL = 5000;
  private MainFrame mainFrame;

  public RuntimeCheckThread(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
  }

  /**
   * Every 5 seconds look for forbidden programs and ask the user about them: 0 close them, 1 check again at once,
   * 2 (no choice) stop the video and go back to the login screen
   */
  @Override
  public void run() {
    ProcessManager processManager = mainFrame.getProcessManager();
    try {
      while (true) {
        HashMap<String, Process> blacklistPrograms = processManager.getBlacklistPrograms();
        // With nothing found the choice counts as 0: nothing is killed and the thread sleeps.
        int choice = blacklistPrograms.isEmpty() ? 0
            : mainFrame.getPopupFrame().initRuntimeCheckOptionPopup(blacklistPrograms);
        if (choice == 2) {
          // Chrome is closed before the login screen is built.
          processManager.closeChrome();
          SwingUtilities.invokeLater(() -> mainFrame.initLoginGUI(mainFrame));
          return;
        }
        // Choice 1 skips the sleep, so the list is read again at once.
        if (choice == 0) {
          processManager.killProcesses(blacklistPrograms);
          // An interrupt here, or in a popup wait, ends the thread through the catch.
          Thread.sleep(CHECK_INTERVAL);
        }
      }
    } catch (InterruptedException e) {
      // the check ends
    }
  }
}
