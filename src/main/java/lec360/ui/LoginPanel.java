/*
 * Builds the login screen and runs sign-in when 登录 is pressed. It validates the number, clears
 * forbidden recorders through a loop of modal dialogs, and POSTs the number to the login server.
 * It then opens the returned address in Chrome, switches MainFrame to the video panel and starts a
 * RuntimeCheckThread. All of this runs on the event thread inside the button's listener, so the
 * process listings and the HTTP call hold the UI until they return.
 */
package lec360.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lec360.controller.process.ProcessManager;
import lec360.entity.Process;
import lec360.thread.RuntimeCheckThread;
import lec360.util.Network;
import lec360.util.Validator;

/**
 * Login panel: sign in by phone number
 */
public class LoginPanel extends JPanel {

  private static final String LOGO_PATH_IRON_MAN = "/resources/iron-man.jpg";
  private MainFrame mainFrame;
  private LogoTitle logoTitle;
  private JLabel prompt;
  private JTextField phoneNumberField;
  private JButton loginBtn;
  private JLabel message;
  private JLabel innerBackground;
  private JLabel innerImage;
  Font font = new Font("MS Song", Font.BOLD, 16);

  public LoginPanel(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
    setBackground(Color.DARK_GRAY);
    logoTitle = new LogoTitle();
    logoTitle.setBounds(new Rectangle(145, 10, 400, 180));
    add(logoTitle);

    prompt = new JLabel("请输入手机号码：");
    prompt.setForeground(Color.decode("#DB7093"));
    prompt.setBounds(new Rectangle(220, 215, 300, 30));
    prompt.setFont(new Font("MS Song", Font.BOLD, 18));
    add(prompt);

    phoneNumberField = new JTextField();
    phoneNumberField.setBounds(new Rectangle(220, 255, 250, 38));
    phoneNumberField.setFont(font);
    add(phoneNumberField);

    loginBtn = new JButton("登录");
    loginBtn.setBounds(new Rectangle(490, 255, 110, 38));
    loginBtn.setBackground(Color.decode("#F0F8FF"));
    // The text is trimmed before it is validated and sent.
    loginBtn.addActionListener(e -> login(phoneNumberField.getText().trim()));
    add(loginBtn);

    message = new JLabel();
    message.setForeground(Color.decode("#B22222"));
    message.setBounds(new Rectangle(220, 305, 400, 60));
    message.setFont(font);
    add(message);

    innerImage = new JLabel(new ImageIcon(getClass().getResource(LOGO_PATH_IRON_MAN)));
    innerImage.setBounds(new Rectangle(45, 212, 153, 153));
    add(innerImage);

    innerBackground = new JLabel();
    innerBackground.setBackground(Color.lightGray);
    innerBackground.setOpaque(true);
    innerBackground.setBounds(new Rectangle(35, 200, 610, 180));
    add(innerBackground);
    setLayout(null);
  }

  /**
   * Check the number and the running programs, sign in, open Chrome and play the video
   *
   * @param phoneNumber
   */
  private void login(String phoneNumber) {
    // A bad number stops here, before any process listing or network call. MainFrameTest expects
    // an empty number and one with a leading x to show this message.
    if (!Validator.isValidPhoneNumber(phoneNumber)) {
      message.setText("请输入正确的手机号码");
      return;
    }
    ProcessManager processManager = mainFrame.getProcessManager();
    HashMap<String, Process> blacklistPrograms = processManager.getBlacklistPrograms();
    // Loops until a listing comes back empty. Choice 0 kills the listed pids, 1 only lists again,
    // and 2 (dialog closed without a choice) abandons sign-in with no message. After a kill the
    // list is taken again, so a recorder that is still running brings the dialog back.
    while (!blacklistPrograms.isEmpty()) {
      int choice = mainFrame.getPopupFrame().initFirstCheckOptionPopup(blacklistPrograms);
      if (choice == 2) {
        return;
      }
      if (choice == 0) {
        processManager.killProcesses(blacklistPrograms);
      }
      blacklistPrograms = processManager.getBlacklistPrograms();
    }
    String faceLoginUrl;
    try {
      HttpURLConnection connection = Network.initPostConnection(
          System.getProperty("lec360.login.url", "http://localhost:8360/login"));
      // Try-with-resources closes the body stream before getResponseCode reads the answer. The
      // body is the raw text "phone=N".
      try (OutputStream body = connection.getOutputStream()) {
        body.write(("phone=" + phoneNumber).getBytes(StandardCharsets.UTF_8));
      }
      int status = connection.getResponseCode();
      // For a status other than 200, HttpURLConnection gives the body through getErrorStream. That
      // can be null when the server sent no body, and the null case reads as empty text.
      InputStream answer = status == 200 ? connection.getInputStream() : connection.getErrorStream();
      String text = answer == null ? "" : new String(answer.readAllBytes(), StandardCharsets.UTF_8).trim();
      if (status != 200) {
        // Shows the server's text, for example the 403 body "该手机号码未注册，登录被拒绝", or the bare status
        // code when the body is empty.
        message.setText("登录失败：" + (text.isEmpty() ? status : text));
        return;
      }
      // The trimmed 200 body is taken as the address to open, with no further check.
      faceLoginUrl = text;
    } catch (IOException e) {
      // Any IOException, a refused connection included, leaves the user on the login screen with
      // this message.
      message.setText("登录失败：无法连接登录服务器");
      return;
    }
    // Chrome opens first, then the screen switches, then the watch thread starts. The thread
    // fetches the frame's process manager and popup frame once it runs.
    processManager.openChrome(faceLoginUrl);
    mainFrame.initVideoPlayingPanel();
    new RuntimeCheckThread(mainFrame).start();
  }
}
