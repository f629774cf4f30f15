package lec360.ui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.HashMap;

import javax.swing.JFrame;

import lec360.entity.Process;
import lec360.thread.PaneTimer;

/**
 * Pop-up window frame
 */
public class PopupFrame extends JFrame {
  private RuntimeCheckOptionPopup runtimeCheckOptionPopup;
  private MainFrame mainFrame;
  private PopupFrame popupFrame;
  public PaneTimer paneTimer;
  private static final String LOGO_PATH_TOFUTURE = "/resources/tofuture.png";

  public PopupFrame(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
    initPopupFrame();
  }

  /**
   * Initialize frame
   */
  private void initPopupFrame() {
    setTitle("未来教育在线视频平台 v3.0");
    setSize(700, 500);
    // Closing only hides the frame, so the same frame can be reused for later checks.
    setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
    paneTimer = new PaneTimer();
    // To make the window center and get the width and height
    int windowWidth = this.getWidth();
    int windowHeight = this.getHeight();

    // Get the width and height of the screen and display the window in the center when starting

    Toolkit kit = Toolkit.getDefaultToolkit();
    Dimension screenSize = kit.getScreenSize();
    int screenWidth = screenSize.width;
    int screenHeight = screenSize.height;
    // Same placement as MainFrame: x 610, y 104 for a 700x500 window on a 1920x1080 screen.
    setLocation(screenWidth / 2 - windowWidth / 2, screenHeight / 4 - windowHeight / 3);
    // Set logo
    this.setIconImage(this.getToolkit().getImage(this.getClass().getResource(LOGO_PATH_TOFUTURE)));

    repaint();
  }

  /**
   * Initialize popup window
   *
   * @param unexpectedProcesses
   */
  public int initRuntimeCheckOptionPopup(HashMap<String, Process> unexpectedProcesses) {
    this.getContentPane().removeAll();
    // Refreshes popupFrame from the frame MainFrame currently holds; the panel below is added to
    // that frame.
    setPopupFrame(mainFrame);
    // The constructor blocks until a button is pressed or 60 seconds pass, so the frame is hidden
    // only after that.
    runtimeCheckOptionPopup = new RuntimeCheckOptionPopup(unexpectedProcesses, popupFrame);
    this.setVisible(false);
    return runtimeCheckOptionPopup.getDialogNumber();
  }

  /**
   * Initialize popup window
   *
   * @param blacklistPrograms
   */
  public int initFirstCheckOptionPopup(HashMap<String, Process> blacklistPrograms) {
    // Uses the frame fetched by the last initRuntimeCheckOptionPopup call, which is null before
    // that call has run.
    FirstCheckOptionDialog firstCheckOptionDialog = new FirstCheckOptionDialog(blacklistPrograms, popupFrame,
        popupFrame);
    firstCheckOptionDialog.setModal(true);
    return firstCheckOptionDialog.getDialogNumber();
  }

  private void setPopupFrame(MainFrame mainFrame) {
    this.popupFrame = mainFrame.getPopupFrame();
  }

  public RuntimeCheckOptionPopup getRuntimeCheckOptionPopup() {
    return this.runtimeCheckOptionPopup;
  }
}
