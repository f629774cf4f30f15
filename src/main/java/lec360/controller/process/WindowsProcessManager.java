package lec360.controller.process;

import java.util.List;

import lec360.entity.Process;

/**
 * Windows processes: tasklist, taskkill and start
 */
public class WindowsProcessManager extends ProcessManager {

  @Override
  protected String[] listCommand() {
    return new String[] {"tasklist", "/fo", "csv", "/nh"};
  }

  /**
   * A csv line: "image name","pid","session name","session#","memory"
   */
  @Override
  protected Process parse(String line) {
    // Splits on "," between quotes, so a comma inside a field such as "120,344 K" stays put. The
    // leading quote stays on fields[0], and substring(1) strips it: "\"obs64.exe" becomes
    // obs64.exe, and fields[1] is the pid.
    String[] fields = line.trim().split("\",\"");
    // A blank line gives one field and so null.
    return fields.length > 1 ? new Process(fields[1], fields[0].substring(1)) : null;
  }

  @Override
  protected String[] killCommand(String pid) {
    return new String[] {"taskkill", "/F", "/PID", pid};
  }

  @Override
  protected String[] openChromeCommand(String url) {
    // quoted so that cmd keeps the url whole; "" is the window title
    return new String[] {"cmd", "/c", "start", "\"\"", "chrome", "\"" + url + "\""};
  }

  @Override
  protected List<String> blacklist() {
    return List.of("obs64.exe", "Bandicam.exe", "CamtasiaStudio.exe");
  }

  @Override
  protected String chromeName() {
    return "chrome.exe";
  }
}
