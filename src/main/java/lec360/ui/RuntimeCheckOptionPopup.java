/*
 * Builds the warning panel that lists unexpected processes, places it in the given PopupFrame and
 * then blocks the constructing thread until the user clicks a button or 60 seconds pass.
 * PopupFrame.initRuntimeCheckOptionPopup reads getDialogNumber only after the constructor returns:
 * 0 means close for me, 1 means refresh, 2 means no button was clicked in time. Any exception
 * thrown while building the panel is caught and printed by the constructor, so the result then
 * stays 2. A PaneTimer is attached to the close button and restarted if it is not running.
 */
package lec360.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lec360.entity.Process;
import lec360.thread.PaneTimer;

/**
 * Popup window
 */
public class RuntimeCheckOptionPopup extends JPanel {

  private static final String LOGO_PATH_IRON_MAN = "/resources/iron-man.jpg";
  private JButton cancelForMeBtn;
  private JButton refreshBtn;
  private LogoTitle logoTitle;
  private JLabel prompt;
  private JLabel illegalProgramWarning;
  private JLabel stopPlayingVideo;
  private JLabel systemCheck;
  private JLabel systemCheckContent;
  private JLabel innerBackground;
  private JLabel innerImage;
  private int dialogNumber = 2;
  /**
   * Count of one, so the first click on either button releases the wait; later clicks only
   * overwrite dialogNumber.
   */
  private final CountDownLatch choiceMade = new CountDownLatch(1);
  Font contentFont = new Font("MS Song", Font.BOLD, 16);

  public RuntimeCheckOptionPopup(HashMap<String, Process> unexpectedProcesses, PopupFrame popupFrame) {
    try {
      initRuntimeCheckOptionPopupPanel(unexpectedProcesses, popupFrame);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Initialize the closing console panel when listening for non-compliance
   *
   * @param unexpectedProcesses
   * @param popupFrame
   * @throws Exception
   */
  public void initRuntimeCheckOptionPopupPanel(HashMap<String, Process> unexpectedProcesses,
      PopupFrame popupFrame) throws Exception {
    // Numbering starts at 1 while processTexts is indexed from 0, so entry i fills slot i - 1.
    int i = 1;
    StringBuilder blacklistMsg = new StringBuilder();
    String[] processTexts = new String[unexpectedProcesses.size()];
    blacklistMsg.append("<html>");

    // The map must hold at least one process, since processTexts[0] is read below. Only the part
    // of the command after the last "/" is shown: "/usr/bin/foo" becomes "1. foo<br>".
    for (Process p : unexpectedProcesses.values()) {
      processTexts[i - 1] = p.toString();
      String[] program = p.getCommand().split("/");
      blacklistMsg.append(i).append(". ").append(program[program.length - 1]).append("<br>");
      i++;
    }
    blacklistMsg.append("</html>");
    int msgLength = processTexts[0].length();
    for (int w = 0; w < processTexts.length; w++) {
      if (processTexts[w].length() > msgLength) {
        msgLength = processTexts[w].length();
      }
    }
    msgLength = 0;
    int msgNumbers = processTexts.length;

    setBackground(Color.DARK_GRAY);
    // With msgLength at 0 and three processes the frame becomes 700 by 539, growing 13 pixels per
    // listed process.
    popupFrame.setSize(700 + msgLength, 500 + msgNumbers * 13);

    logoTitle = new LogoTitle();
    // Works out to x = 700 - 560 = 140 when msgLength is 0.
    logoTitle.setBounds(new Rectangle(700 + msgLength / 2 - 560, 10, 400,
        180));
    add(logoTitle);

    prompt = new JLabel("提示信息:");
    prompt.setForeground(Color.decode("#DB7093"));
    prompt.setBounds(new Rectangle(200, 205, 150, 50));
    prompt.setFont(new Font("MS Song", Font.BOLD, 30));
    add(prompt);

    illegalProgramWarning = new JLabel("我们检测到您开启以下非法程序，如果30秒内没有关闭");
    illegalProgramWarning.setFont(contentFont);
    illegalProgramWarning.setForeground(Color.DARK_GRAY);
    illegalProgramWarning.setBounds(new Rectangle(200, 255, 500, 30));
    add(illegalProgramWarning);

    stopPlayingVideo = new JLabel("视频将自动停止播放：");
    stopPlayingVideo.setFont(contentFont);
    stopPlayingVideo.setForeground(Color.DARK_GRAY);
    stopPlayingVideo.setBounds(new Rectangle(200, 285, 200, 30));
    add(stopPlayingVideo);

    systemCheck = new JLabel("系统检测：");
    systemCheck.setFont(contentFont);
    systemCheck.setForeground(Color.DARK_GRAY);
    systemCheck.setBounds(new Rectangle(200, 315, 100, 30));
    add(systemCheck);

    systemCheckContent = new JLabel(blacklistMsg.toString());
    systemCheckContent.setFont(new Font("MS Song", Font.BOLD, 14));
    systemCheckContent.setForeground(Color.DARK_GRAY);
    // Grows with the list. For three entries: y = 315 + (int) (2 * 1.5) = 318 and height = 38 + 2
    // * 16 = 70.
    systemCheckContent.setBounds(new Rectangle(290,
        315 + (int) ((msgNumbers - 1) * 1.5), 200, 38 + (msgNumbers - 1) * 16));
    add(systemCheckContent);

    cancelForMeBtn = new JButton("帮我关闭");
    // Both buttons move down 12 pixels per listed process. For three entries, y = 446.
    cancelForMeBtn.setBounds(new Rectangle(
        360 + (int) (msgLength * 1.3), 410 + msgNumbers * 12, 110, 38));
    cancelForMeBtn.setBackground(Color.decode("#F0F8FF"));
    add(cancelForMeBtn);

    refreshBtn = new JButton("刷新");
    refreshBtn.setBounds(new Rectangle(
        480 + (int) (msgLength * 1.3), 410 + msgNumbers * 12, 110, 38));
    refreshBtn.setBackground(Color.decode("#F0F8FF"));
    add(refreshBtn);

    innerImage = new JLabel(new ImageIcon(getClass().getResource(LOGO_PATH_IRON_MAN)));
    innerImage.setBounds(new Rectangle(45, 212, 153, 153));
    add(innerImage);

    innerBackground = new JLabel();
    innerBackground.setBackground(Color.lightGray);
    innerBackground.setOpaque(true);
    innerBackground.setBounds(new Rectangle(35, 200, 600 + (int) (msgLength * 1.3),
        180 + msgNumbers * 14));
    // Added last on purpose: with a null layout, later-added children paint beneath earlier ones,
    // so this grey box sits behind the text, image and buttons.
    add(innerBackground);
    // 倒计时
    popupFrame.paneTimer.setButton(cancelForMeBtn);
    // PopupFrame creates its timer without starting it, so the first popup replaces it with a new,
    // started timer. Later popups reuse the running one and only rebind its button.
    if (!popupFrame.paneTimer.isAlive()) {
      popupFrame.paneTimer = new PaneTimer();
      popupFrame.paneTimer.setButton(cancelForMeBtn);
      popupFrame.paneTimer.start();
    }
    this.setVisible(true);
    // Absolute positioning: the setBounds calls above take effect only because the layout manager
    // is removed.
    setLayout(null);
    popupFrame.add(this);
    popupFrame.setVisible(true);
    // Listeners are attached before the wait below. await returns after 60 seconds even with no
    // click, leaving dialogNumber at 2.
    setBtnListener();
    // Wait for a button choice, at most 60 seconds
    choiceMade.await(60, TimeUnit.SECONDS);
  }

  /**
   * Hide popup window
   */
  public void hideRuntimeCheckOptionPopup() {
    // Hides only this panel. The PopupFrame holding it stays visible.
    this.setVisible(false);
  }

  /**
   * The user's choice in the pop-up box: 0 close for me, 1 refresh, 2 no choice made
   * 
   * @return int
   */
  public int getDialogNumber() {
    // Stays 2 until a button handler records a choice.
    return this.dialogNumber;
  }

  /**
   * Add button click event listener
   */
  private void setBtnListener() {
    cancelForMeBtn.addActionListener(e -> {
      try {
        // The one-second pause runs on the event thread before the choice is recorded and the
        // waiting thread is released.
        Thread.sleep(1000);
        this.dialogNumber = 0;
        choiceMade.countDown();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    });

    refreshBtn.addActionListener(e -> {
      try {
        Thread.sleep(1000);
        // Writes 1 for refresh. The close-for-me handler above writes 0. Both count down the same
        // latch.
        this.dialogNumber = 1;
        choiceMade.countDown();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    });
  }
}
