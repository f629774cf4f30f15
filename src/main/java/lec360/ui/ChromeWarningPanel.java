/*
 * Builds the first screen, a fixed-layout panel that asks the user to install Google Chrome and
 * close its windows. Its one button calls MainFrame.initLoginGUI.
 */
package lec360.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Chrome warning panel, shown first
 */
public class ChromeWarningPanel extends JPanel {

  private static final String LOGO_PATH_IRON_MAN = "/resources/iron-man.jpg";
  private LogoTitle logoTitle;
  private JLabel prompt;
  private JLabel promptMsg;
  private JButton continueBtn;
  private JLabel innerBackground;
  private JLabel innerImage;
  Font font = new Font("MS Song", Font.BOLD, 16);
  Font promptFont = new Font("MS Song", Font.BOLD, 18);

  public ChromeWarningPanel(MainFrame mainFrame) {
    setBackground(Color.DARK_GRAY);
    logoTitle = new LogoTitle();
    logoTitle.setBounds(new Rectangle(145, 10, 400, 180));
    add(logoTitle);

    prompt = new JLabel("提示信息：");
    prompt.setForeground(Color.decode("#DB7093"));
    prompt.setBounds(new Rectangle(200, 205, 150, 30));
    prompt.setFont(promptFont);
    add(prompt);

    promptMsg = new JLabel("<html>课程视频在 Google Chrome 中观看，本程序会自动打开和关闭它。"
        + "<br>请先安装 Google Chrome，并关闭所有 Chrome 窗口后再继续。</html>");
    promptMsg.setForeground(Color.DARK_GRAY);
    promptMsg.setBounds(new Rectangle(200, 235, 420, 80));
    promptMsg.setFont(font);
    add(promptMsg);

    continueBtn = new JButton("我已关闭Chrome，继续");
    continueBtn.setBounds(new Rectangle(420, 325, 200, 38));
    continueBtn.setBackground(Color.decode("#F0F8FF"));
    continueBtn.addActionListener(e -> mainFrame.initLoginGUI(mainFrame));
    add(continueBtn);

    // If the image is not on the class path, getResource returns null and the ImageIcon
    // constructor throws, so the panel cannot be built.
    innerImage = new JLabel(new ImageIcon(getClass().getResource(LOGO_PATH_IRON_MAN)));
    innerImage.setBounds(new Rectangle(45, 212, 153, 153));
    add(innerImage);

    innerBackground = new JLabel();
    innerBackground.setBackground(Color.lightGray);
    innerBackground.setOpaque(true);
    innerBackground.setBounds(new Rectangle(35, 200, 610, 180));
    // This is added last, so it is lowest in the z-order. Swing paints earlier-added children on
    // top, so this grey box sits behind the image, prompt and button that overlap it.
    add(innerBackground);
    // With a null layout each child keeps the bounds set above. Without it, JPanel's default
    // FlowLayout would rearrange them.
    setLayout(null);
  }
}
