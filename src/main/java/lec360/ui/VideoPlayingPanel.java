/*
 * Fixed notice panel that MainFrame shows during video playback. It puts the logo title at the top
 * and, over a light grey box with an image, a prompt telling the user to complete face recognition
 * in the opened browser and not to close this window. All positions are absolute, so the layout is
 * cleared.
 */
package lec360.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Video playing panel
 */

public class VideoPlayingPanel extends JPanel {

  private static final String LOGO_PATH_IRON_MAN = "/resources/iron-man.jpg";
  private LogoTitle logoTitle;
  private JLabel prompt;
  private JLabel promptMsg;
  private JLabel innerBackground;
  private JLabel innerImage;
  Font font = new Font("MS Song", Font.BOLD, 16);
  Font promptFont = new Font("MS Song", Font.BOLD, 18);

  public VideoPlayingPanel() {
    setBackground(Color.DARK_GRAY);
    logoTitle = new LogoTitle();
    // Centres the 400-pixel-wide title roughly within the 700-pixel frame.
    logoTitle.setBounds(new Rectangle(145, 10, 400, 180));
    add(logoTitle);

    prompt = new JLabel("提示信息：");
    prompt.setForeground(Color.decode("#DB7093"));
    prompt.setBounds(new Rectangle(200, 135, 150, 200));
    prompt.setFont(promptFont);
    add(prompt);

    promptMsg =
        new JLabel("<html>请在打开的浏览器中进行人脸识别并登陆。<br>在使用过程中，请勿关闭本窗口，否则视频将会自动退出！</html>");
    promptMsg.setForeground(Color.DARK_GRAY);
    promptMsg.setBounds(new Rectangle(200, 180, 400, 200));
    promptMsg.setFont(font);
    add(promptMsg);

    innerImage = new JLabel(new ImageIcon(getClass().getResource(LOGO_PATH_IRON_MAN)));
    innerImage.setBounds(new Rectangle(45, 212, 153, 153));
    add(innerImage);

    innerBackground = new JLabel();
    innerBackground.setBackground(Color.lightGray);
    innerBackground.setOpaque(true);
    innerBackground.setBounds(new Rectangle(35, 200, 610, 180));
    // Added last so it paints beneath the image and text added before it.
    add(innerBackground);
    // Clearing the layout lets the setBounds positions hold. Doing it after the adds is fine,
    // because layout happens only when the panel is validated.
    setLayout(null);

  }



}
