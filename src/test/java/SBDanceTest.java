/*
 * Runs SBDance's main with scripted standard input, captures standard output and restores both
 * streams in a finally block. The replies a5, y, FF and x make the program handle two values and
 * stop at the reply x, so 1F is never read.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class SBDanceTest {

    @Test
    void printsTheValuesAndDanceOfEachCodeUntilTheReplyIsNotY() {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream("a5\ny\nFF\nx\n1F\n".getBytes()));
        System.setOut(new PrintStream(printed, true));
        try {
            SBDance.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        String text = printed.toString();
        // A5 is 165, octal 245 and binary 10100101; the dance follows the bits from the left,
        // rolling forward for each 1 and spinning for each 0.
        assertTrue(text.contains("Hexadecimal value given: A5\nOctal equivalent: 245\nDecimal equivalent: 165\n"
                + "Binary equivalent: 10100101\nSpeed: 245\nLED color (red 165, green 15, blue 165)\n"
                + "Roll forward for 2 beats\nSpin for 2 beats\nRoll forward for 2 beats\nSpin for 2 beats\n"
                + "Spin for 2 beats\nRoll forward for 2 beats\nSpin for 2 beats\nRoll forward for 2 beats\n"
                + "Dance routine simulated.\n"), text);
        // FF's octal 377 is capped at 255 for the speed
        assertTrue(text.contains("Octal equivalent: 377\nDecimal equivalent: 255\nBinary equivalent: 11111111\n"
                + "Speed: 255\n"), text);
        // The prompt is answered x, not y, so the program ends.
        assertTrue(text.endsWith("(Y/N): Terminating program.\n"), text);
        assertFalse(text.contains("1F"), text);
    }
}
