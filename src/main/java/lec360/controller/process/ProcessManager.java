package lec360.controller.process;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import lec360.entity.Process;

/**
 * Lists, finds and ends processes, and opens and closes Google Chrome; the subclasses give each OS's commands
 */
public abstract class ProcessManager {

  /**
   * @return the command that lists the running processes
   */
  protected abstract String[] listCommand();

  /**
   * @param line one line of the listing
   * @return the process on that line, or null where the line holds none
   */
  protected abstract Process parse(String line);

  /**
   * @param pid
   * @return the command that ends the process
   */
  protected abstract String[] killCommand(String pid);

  /**
   * @param url
   * @return the command that opens the url in Google Chrome
   */
  protected abstract String[] openChromeCommand(String url);

  /**
   * @return the program names of the screen recorders that may not run
   */
  protected abstract List<String> blacklist();

  /**
   * @return the program name of Google Chrome
   */
  protected abstract String chromeName();

  /**
   * Running processes whose program name is on the blacklist, keyed by pid
   */
  public HashMap<String, Process> getBlacklistPrograms() {
    return findProcesses(blacklist());
  }

  /**
   * End each process by its pid
   *
   * @param processes
   */
  public void killProcesses(HashMap<String, Process> processes) {
    for (String pid : processes.keySet()) {
      run(killCommand(pid));
    }
  }

  public void openChrome(String url) {
    run(openChromeCommand(url));
  }

  public void closeChrome() {
    killProcesses(findProcesses(Arrays.asList(chromeName())));
  }

  /**
   * Running processes whose program name is one of the names, ignoring case
   */
  private HashMap<String, Process> findProcesses(List<String> names) {
    HashMap<String, Process> found = new HashMap<>();
    // \R splits on both \n and \r\n, so tasklist output splits too; blank lines reach parse, which
    // must return null for them.
    for (String line : run(listCommand()).split("\\R")) {
      Process process = parse(line);
      // The match is on the whole program name, ignoring case: "OBS" matches "obs", but
      // "obs-helper" does not.
      if (process != null && names.stream().anyMatch(process.getName()::equalsIgnoreCase)) {
        // Keyed by pid, so a pid listed twice is kept once.
        found.put(process.getPid(), process);
      }
    }
    return found;
  }

  /**
   * Run a command and wait for it
   *
   * @return what it printed
   */
  private static String run(String... command) {
    try {
      // Merging stderr into stdout means only one pipe is read, so a full stderr pipe cannot stall
      // the command.
      java.lang.Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
      // All output is read before waitFor, because the command may not end while its output pipe
      // is full.
      String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
      process.waitFor();
      return output;
    } catch (IOException e) {
      // A command that cannot be started, for example one that is not on the PATH, ends the caller
      // with an unchecked exception.
      throw new UncheckedIOException(e);
    } catch (InterruptedException e) {
      // Interrupted while waiting: the interrupt flag is set again and the output is dropped, so
      // findProcesses finds nothing.
      Thread.currentThread().interrupt();
      return "";
    }
  }
}
