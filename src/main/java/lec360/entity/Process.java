package lec360.entity;

/**
 * A running process: its pid and command (on macOS the full path, on Windows the image name)
 */
public class Process {
  private String pid;
  private String command;

  public Process(String pid, String command) {
    this.pid = pid;
    this.command = command;
  }

  public String getPid() {
    return pid;
  }

  public String getCommand() {
    return command;
  }

  /**
   * Program name: the part of the command after the last "/"
   */
  public String getName() {
    // lastIndexOf gives -1 when there is no "/", so the whole command is kept and Windows image
    // names pass unchanged. For example, "/Applications/obs.app/Contents/MacOS/obs" gives "obs".
    return command.substring(command.lastIndexOf('/') + 1);
  }

  @Override
  public String toString() {
    return pid + " " + command;
  }
}
