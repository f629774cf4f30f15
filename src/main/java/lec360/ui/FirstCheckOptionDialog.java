package lec360.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import lec360.entity.Process;

/**
 * Modal dialog at sign-in listing the forbidden programs that run
 */
public class FirstCheckOptionDialog extends JDialog {
  /**
   * Stays 2 when the window is closed without pressing either button.
   */
  private int dialogNumber = 2;

  /**
   * Show the dialog and return once the user has chosen or closed it
   *
   * @param blacklistPrograms
   * @param owner may be null
   * @param popupFrame the dialog is centred on it, or on the screen when null
   */
  public FirstCheckOptionDialog(HashMap<String, Process> blacklistPrograms, Frame owner, PopupFrame popupFrame) {
    // Modal, so setVisible(true) blocks until dispose and the constructor returns only after a
    // choice.
    super(owner, "未来教育在线视频平台 v3.0", true);
    StringBuilder blacklistMsg = new StringBuilder("<html>我们检测到您开启以下非法程序，请关闭后再登录：<br>");
    int i = 1;
    // Numbering follows HashMap order, not pid order.
    for (Process p : blacklistPrograms.values()) {
      blacklistMsg.append(i++).append(". ").append(p.getName()).append("<br>");
    }
    blacklistMsg.append("</html>");
    // 16 px per listed program. With 3 programs this is 48: the label is 88 high, the buttons sit
    // at y 108 and the dialog is 198 high.
    int height = 16 * blacklistPrograms.size();
    getContentPane().setBackground(Color.lightGray);
    setLayout(null);

    JLabel content = new JLabel(blacklistMsg.toString());
    content.setFont(new Font("MS Song", Font.BOLD, 14));
    content.setForeground(Color.DARK_GRAY);
    content.setBounds(new Rectangle(20, 10, 360, 40 + height));
    add(content);

    JButton cancelForMeBtn = new JButton("帮我关闭");
    cancelForMeBtn.setBounds(new Rectangle(80, 60 + height, 110, 38));
    cancelForMeBtn.addActionListener(e -> choose(0));
    add(cancelForMeBtn);

    JButton refreshBtn = new JButton("刷新");
    refreshBtn.setBounds(new Rectangle(210, 60 + height, 110, 38));
    refreshBtn.addActionListener(e -> choose(1));
    add(refreshBtn);

    setSize(400, 150 + height);
    setLocationRelativeTo(popupFrame);
    // Must come last: everything after it runs only once the dialog is closed.
    setVisible(true);
  }

  /**
   * Keep the choice and close the dialog
   */
  private void choose(int dialogNumber) {
    this.dialogNumber = dialogNumber;
    dispose();
  }

  /**
   * The user's choice: 0 close for me, 1 refresh, 2 no choice made
   */
  public int getDialogNumber() {
    return dialogNumber;
  }
}
