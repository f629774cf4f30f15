package lec360.ui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The page logo includes the web site picture and title,which is used in the frame/panel to emphasize the platform
 */
public class LogoTitle extends JPanel {

  private static final String LOGO_PATH_TOFUTURE = "/resources/tofuture.png";
  private JLabel logo;
  private JLabel title;

  public LogoTitle() {
    setBackground(Color.DARK_GRAY);
    logo = initLogo();
    title = initTitle();
    // The default flow layout puts logo and title side by side, centered in the width the parent
    // gives.
    add(logo);
    add(title);
  }

  /**
   * Initialize logo
   * 
   * @return JLabel logo
   */
  private JLabel initLogo() {
    logo = new JLabel(new ImageIcon(getClass().getResource(LOGO_PATH_TOFUTURE)));
    return logo;
  }

  /**
   * Initialize title
   * 
   * @return JLabel title
   */
  private JLabel initTitle() {
    // An uninstalled font name falls back to a default font, which must still render the Chinese
    // title.
    Font font = new Font("MS Song", Font.BOLD, 26);
    title = new JLabel("未来教育在线视频平台 v3.0");
    title.setForeground(Color.decode("#DCDCDC"));
    title.setFont(font);
    return title;
  }
}
