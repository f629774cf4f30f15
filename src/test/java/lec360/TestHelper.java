package lec360;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts stand-in programs, finds components and waits for conditions
 */
public class TestHelper {

  /**
   * Start a copy of sleep under the program name
   */
  public static java.lang.Process startProgram(String name) throws IOException {
    // A new temp directory per call, so the same name can run twice. The file name becomes the
    // program name ps reports.
    Path program = Files.createTempDirectory("lec360").resolve(name);
    // Needs /bin/sleep, which exists on macOS and Linux.
    Files.copy(Paths.get("/bin/sleep"), program);
    program.toFile().setExecutable(true);
    // Sleeps 60 seconds, longer than any wait in the tests.
    return new ProcessBuilder(program.toString(), "60").start();
  }

  /**
   * The components of the type inside root, in order
   */
  public static <T extends Component> List<T> find(Container root, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component component : root.getComponents()) {
      if (type.isInstance(component)) {
        found.add(type.cast(component));
      }
      // Every Swing component is a Container, so the search goes depth-first, parent before its
      // children.
      if (component instanceof Container) {
        found.addAll(find((Container) component, type));
      }
    }
    return found;
  }

  /**
   * Wait up to 20 seconds for the condition
   */
  public static void await(BooleanSupplier condition) throws InterruptedException {
    // 200 × 100 ms gives at most 20 seconds.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(100);
    }
    // Checked once more, so a condition that turns true on the last pass still holds.
    assertTrue(condition.getAsBoolean());
  }
}
