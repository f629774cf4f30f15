/*
 * Drives MainFrame from the Chrome warning through login, against the SignInServer script started
 * once for the class on a free port. Each test gets a new frame on the warning screen and clicks
 * through to the login screen. It then types numbers and checks the labels, the open windows and
 * the server's log. The sign-in test opens a real Google Chrome, and the first-check test uses a
 * copy of sleep named obs.
 */
package lec360.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import lec360.TestHelper;
import lec360.thread.RuntimeCheckThread;

/**
 * Start, sign-in and first check through MainFrame, with the sign-in stand-in running
 */
public class MainFrameTest {
  private static final String PHONE = "13800138000";
  private static java.lang.Process signInServer;
  private static File serverLog;
  private MainFrame mainFrame;

  @BeforeClass
  public static void startSignInServer() throws Exception {
    int port;
    // Binding port 0 picks a free port. The socket is closed so that the server can bind the same
    // number.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    serverLog = File.createTempFile("sign-in", ".log");
    // Runs the server's source file with the current JDK's java launcher, passing the port and
    // PHONE as the only registered number. The relative path needs the project root as working
    // directory, and the printed lines go to serverLog.
    signInServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SignInServer.java",
        String.valueOf(port), PHONE).redirectOutput(serverLog).start();
    // LoginPanel reads this property at each login, so it must be set before any test presses 登录.
    System.setProperty("lec360.login.url", "http://localhost:" + port + "/login");
    // Waiting for the startup line keeps any login from running before the server listens.
    TestHelper.await(() -> log().contains("listening"));
  }

  @AfterClass
  public static void stopSignInServer() {
    signInServer.destroy();
  }

  private static String log() {
    try {
      // A failed read counts as an empty log, so await keeps polling instead of throwing.
      return Files.readString(serverLog.toPath());
    } catch (Exception e) {
      return "";
    }
  }

  @Before
  public void startOnLoginScreen() throws Exception {
    SwingUtilities.invokeAndWait(() -> mainFrame = new MainFrame());
    assertEquals("未来教育在线视频平台 v3.0", mainFrame.getTitle());
    assertTrue(screen() instanceof ChromeWarningPanel);
    // The first button found on the warning screen is its continue button. invokeAndWait makes the
    // switch to LoginPanel done before the next check.
    SwingUtilities.invokeAndWait(TestHelper.find(mainFrame, JButton.class).get(0)::doClick);
    assertTrue(screen() instanceof LoginPanel);
  }

  private Component screen() {
    Component[] screens = mainFrame.getContentPane().getComponents();
    return screens.length > 0 ? screens[0] : null;
  }

  /**
   * Type the number and press 登录 without waiting
   */
  private void login(String phoneNumber) {
    // invokeLater is used because the first-check dialog is modal. Its setVisible blocks inside
    // the click, which would hold an invokeAndWait until the dialog closes.
    SwingUtilities.invokeLater(() -> {
      TestHelper.find(mainFrame, JTextField.class).get(0).setText(phoneNumber);
      TestHelper.find(mainFrame, JButton.class).get(0).doClick();
    });
  }

  private String message() {
    // Joins the text of every label, so contains finds a message in whichever label holds it.
    return TestHelper.find(mainFrame, JLabel.class).stream().map(JLabel::getText).filter(Objects::nonNull)
        .collect(Collectors.joining());
  }

  @Test
  public void signInOpensChromeAndVideoAndClosingTheWindowClosesChrome() throws Exception {
    login(PHONE);
    TestHelper.await(() -> screen() instanceof VideoPlayingPanel);
    TestHelper.await(() -> log().contains("GET /face?phone=" + PHONE));
    // Interrupts each RuntimeCheckThread the login started, so none shows a popup during the rest
    // of the test.
    Thread.getAllStackTraces().keySet().stream().filter(RuntimeCheckThread.class::isInstance)
        .forEach(Thread::interrupt);

    SwingUtilities.invokeAndWait(() -> {
      // With dispose on close, the closing event only disposes the frame. The check below then
      // expects the frame's close handling to have ended Chrome.
      mainFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      mainFrame.dispatchEvent(new WindowEvent(mainFrame, WindowEvent.WINDOW_CLOSING));
    });
    // Looks for any process whose command line contains "Google Chrome", the macOS application
    // name.
    TestHelper.await(() -> ProcessHandle.allProcesses()
        .noneMatch(p -> p.info().commandLine().orElse("").contains("Google Chrome")));
  }

  @Test
  public void badOrUnknownNumbersStayOnLoginScreen() throws Exception {
    login("");
    TestHelper.await(() -> message().contains("请输入正确的手机号码"));
    login("13900000000");
    // 13900000000 passes validation but is not registered, so the server answers 403 with this
    // text.
    TestHelper.await(() -> message().contains("该手机号码未注册"));
    // The leading x fails validation, so no request is sent.
    login("x" + PHONE);
    TestHelper.await(() -> message().contains("请输入正确的手机号码"));
    assertTrue(screen() instanceof LoginPanel);
  }

  @Test
  public void firstCheckClosesForbiddenProgramBeforeSignIn() throws Exception {
    java.lang.Process recorder = TestHelper.startProgram("obs");
    try {
      // 13900000001 is not registered, so once the check passes, login ends with the
      // not-registered message.
      login("13900000001");
      TestHelper.await(() -> dialog() != null);
      Window dialog = dialog();
      assertTrue(TestHelper.find(dialog, JLabel.class).get(0).getText().contains("1. obs"));
      // The log holds no request for this number yet, because the first check runs before the
      // POST.
      assertFalse(log().contains("13900000001"));
      SwingUtilities.invokeLater(TestHelper.find(dialog, JButton.class).stream()
          .filter(button -> button.getText().equals("帮我关闭")).findFirst().get()::doClick);

      assertTrue(recorder.waitFor(10, TimeUnit.SECONDS));
      // Once the copy is gone, the loop finds no forbidden program and the POST goes out, bringing
      // back the 403 text.
      TestHelper.await(() -> message().contains("该手机号码未注册"));
    } finally {
      recorder.destroy();
    }
  }

  private static Window dialog() {
    // Only a showing FirstCheckOptionDialog counts, since disposed dialogs can still appear in
    // getWindows.
    return Arrays.stream(Window.getWindows()).filter(w -> w instanceof FirstCheckOptionDialog && w.isShowing())
        .findFirst().orElse(null);
  }
}
