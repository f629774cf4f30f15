/*
 * Supplies the macOS commands and names that ProcessManager runs: ps lists each pid with its
 * command, kill -9 ends a pid, and open -a starts Chrome with a url.
 */
package lec360.controller.process;

import java.util.List;

import lec360.entity.Process;

/**
 * macOS processes: ps, kill and open
 */
public class MacProcessManager extends ProcessManager {

  @Override
  protected String[] listCommand() {
    // The = after each column name leaves the header empty, so ps prints no header line and every
    // line is a pid followed by the command.
    return new String[] {"ps", "-axo", "pid=,comm="};
  }

  @Override
  protected Process parse(String line) {
    // The limit of 2 keeps spaces inside the command, so "412 /Applications/QuickTime
    // Player.app/Contents/MacOS/QuickTime Player" gives pid 412 and the whole path.
    String[] fields = line.trim().split("\\s+", 2);
    return fields.length == 2 ? new Process(fields[0], fields[1]) : null;
  }

  @Override
  protected String[] killCommand(String pid) {
    return new String[] {"kill", "-9", pid};
  }

  @Override
  protected String[] openChromeCommand(String url) {
    return new String[] {"open", "-a", chromeName(), url};
  }

  @Override
  protected List<String> blacklist() {
    return List.of("QuickTime Player", "obs", "ScreenFlow");
  }

  @Override
  protected String chromeName() {
    return "Google Chrome";
  }
}
