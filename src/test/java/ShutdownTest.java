/*
 * Starts this class's main in a child JVM that builds the API, starts the motors and returns. The
 * test then checks the printed duties and the temporary directory to see that exiting zeroed both
 * motor speed pins and deleted the lockfile.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pi4j.io.gpio.GpioFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import mironex.MiroNexAPI;
import org.junit.jupiter.api.Test;

/** Runs a robot program in a second JVM and checks what its shutdown hook did at exit. */
class ShutdownTest {

    // The robot program: start the API, start the motors, exit
    public static void main(String[] args) {
        GpioFactory.setDefaultProvider(new RobotBoard(null));
        new MiroNexAPI().startMove(50, 50);
    }

    @Test
    void exitStopsTheMotorsAndRemovesTheLockfile() throws Exception {
        // A fresh temporary directory keeps the child's lockfile apart from the one this JVM's API
        // may hold.
        Path tmp = Files.createTempDirectory(Path.of(System.getProperty("java.io.tmpdir")), "shutdown");
        Process child = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.io.tmpdir=" + tmp, "-Dpi4j.platform=simulated",
                "-cp", System.getProperty("java.class.path"), "ShutdownTest").redirectErrorStream(true).start();
        // Reads all output before waiting, so the child never blocks on a full pipe.
        String out = new String(child.getInputStream().readAllBytes());
        assertEquals(0, child.waitFor(), out);
        int started = out.indexOf("GPIO 0: duty 50");
        assertTrue(started >= 0, out);
        assertTrue(out.indexOf("GPIO 0: duty 0", started) > started, out);
        assertTrue(out.indexOf("GPIO 3: duty 0", started) > started, out);
        assertFalse(Files.exists(tmp.resolve("mironex.lock")));
    }
}
