/*
 * Tests the process managers against real processes and a fixed tasklist line. The macOS test
 * starts copies of /bin/sleep named OBS and obs-helper, so it needs ps and sleep. The Windows test
 * only calls parse.
 */
package lec360.controller.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import lec360.TestHelper;
import lec360.entity.Process;

public class ProcessManagerTest {

  @Test
  public void blacklistIgnoresCaseAndOnlyListedProgramsAreKilled() throws Exception {
    java.lang.Process recorder = TestHelper.startProgram("OBS");
    java.lang.Process other = TestHelper.startProgram("obs-helper");
    try {
      ProcessManager processManager = new MacProcessManager();
      // Matching uses equalsIgnoreCase on the whole program name, so OBS matches the listed obs,
      // while obs-helper is not matched by its prefix.
      HashMap<String, Process> found = processManager.getBlacklistPrograms();
      String recorderPid = String.valueOf(recorder.pid());
      assertTrue(found.containsKey(recorderPid));
      assertEquals("OBS", found.get(recorderPid).getName());
      assertFalse(found.containsKey(String.valueOf(other.pid())));

      processManager.killProcesses(found);
      // kill -9 reaches only the found pids, and waitFor turns true once OBS has exited.
      assertTrue(recorder.waitFor(5, TimeUnit.SECONDS));
      assertTrue(other.isAlive());
    } finally {
      // The finally block ends both copies even when an assertion fails, so no 60-second sleep is
      // left running.
      recorder.destroy();
      other.destroy();
    }
  }

  @Test
  public void tasklistCsvLinesGiveImageNameAndPid() {
    WindowsProcessManager processManager = new WindowsProcessManager();
    // Splitting on "," gives five fields. Field 1 is the pid and field 0 loses its leading quote,
    // and the comma inside "120,344 K" does not split, because it is not between quotes.
    Process process = processManager.parse("\"obs64.exe\",\"4242\",\"Console\",\"1\",\"120,344 K\"");
    assertEquals("4242", process.getPid());
    assertEquals("obs64.exe", process.getName());
    // An empty line splits into one field, so parse returns null.
    assertNull(processManager.parse(""));
  }
}
