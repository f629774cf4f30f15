/*
 * Builds the main application window and swaps what it shows among a Chrome warning panel, a login
 * panel and a video-playing panel. Each panel-switching method clears the content pane, adds a
 * fresh panel, makes the frame visible and repaints. initComponents picks a ProcessManager from
 * the OS name before anything else, because the close listener and callers of getProcessManager
 * depend on it. The popup frame is created alongside the login panel and kept here so PopupFrame
 * can read it back through getPopupFrame. The constructor ends by showing the Chrome warning
 * panel.
 */
package lec360.ui;

import com.apple.eawt.Application;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import lec360.controller.process.MacProcessManager;
import lec360.controller.process.ProcessManager;
import lec360.controller.process.WindowsProcessManager;

/**
 * Set mainframe
 */
public class MainFrame extends JFrame {
  private LoginPanel loginPanel;
  private VideoPlayingPanel videoPlayingPanel;
  private ChromeWarningPanel chromeWarningPanel;
  // Set Logo path
  private static final String LOGO_PATH_TOFUTURE = "/resources/tofuture.png";
  private ProcessManager processManager;
  private PopupFrame popupFrame;

  public MainFrame() {
    initMainFrame();
  }

  /**
   * Initialize mainframe
   */
  private void initMainFrame() {
    // Must run first: it sets processManager, which the window-closing listener below calls.
    initComponents();
    setTitle("未来教育在线视频平台 v3.0");
    setSize(700, 500);
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    // To make the window center and get the width and height
    int windowWidth = this.getWidth();
    int windowHeight = this.getHeight();

    // Get the width and height of the screen and display the window in the center when starting

    Toolkit kit = Toolkit.getDefaultToolkit();
    Dimension screenSize = kit.getScreenSize();
    int screenWidth = screenSize.width;
    int screenHeight = screenSize.height;
    // With a 1920x1080 screen and the 700x500 size set above: x = 960 - 350 = 610, y = 270 - 166 =
    // 104, so the window sits horizontally centred and in the upper part of the screen.
    setLocation(screenWidth / 2 - windowWidth / 2, screenHeight / 4 - windowHeight / 3);
    // Closing the window while the video plays closes Chrome too
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        // videoPlayingPanel stays null until initVideoPlayingPanel runs, and isShowing is true
        // only while that panel is the displayed content, so Chrome is closed only when the window
        // closes during playback.
        if (videoPlayingPanel != null && videoPlayingPanel.isShowing()) {
          processManager.closeChrome();
        }
      }
    });
    initChromeWarningPanel(this);
  }

  /**
   * Initialize the login panel and go to the login panel when starting
   * 
   * @param mainFrame
   */
  public void initLoginGUI(MainFrame mainFrame) {
    this.getContentPane().removeAll();
    loginPanel = new LoginPanel(mainFrame);
    // The popup frame is stored here so PopupFrame.setPopupFrame can fetch this same instance
    // through getPopupFrame when it builds a runtime check popup.
    popupFrame = new PopupFrame(mainFrame);
    setPopupFrame(popupFrame);
    add(loginPanel);
    setVisible(true);
    repaint();
  }

  public void initVideoPlayingPanel() {
    this.getContentPane().removeAll();
    videoPlayingPanel = new VideoPlayingPanel();
    add(videoPlayingPanel);
    setVisible(true);
    repaint();
  }

  public void initChromeWarningPanel(MainFrame mainFrame) {
    this.getContentPane().removeAll();
    chromeWarningPanel = new ChromeWarningPanel(mainFrame);
    add(chromeWarningPanel);
    setVisible(true);
    repaint();
  }

  /**
   * Initialize the icon image
   */
  private void initComponents() {
    this.getContentPane().removeAll();
    repaint();
    this.setIconImage(this.getToolkit().getImage(this.getClass().getResource(LOGO_PATH_TOFUTURE)));
    // 只有Mac系统才能用
    String os = System.getProperty("os.name");
    String windows = "Windows";
    // Any OS whose name lacks "Windows" takes the Mac path, which sets the Dock icon through
    // com.apple.eawt and uses MacProcessManager.
    if (os.contains(windows)) {
      processManager = new WindowsProcessManager();
    } else {
      setIconImage(
          new ImageIcon(this.getClass().getResource(LOGO_PATH_TOFUTURE)).getImage());
      Application.getApplication().setDockIconImage(
          new ImageIcon(this.getClass().getResource(LOGO_PATH_TOFUTURE)).getImage());
      processManager = new MacProcessManager();
    }
  }

  public ProcessManager getProcessManager() {
    return processManager;
  }

  public PopupFrame getPopupFrame() {
    return popupFrame;
  }

  public void setPopupFrame(PopupFrame popupFrame) {
    this.popupFrame = popupFrame;
  }
}
