/*
 * Tests the motors, ultrasound, underlights and buttons through one RobotBoard shared by the
 * class, reading duties and states straight from the board. The provider is set before the single
 * API is built, so every pin lands on this board. Tests that change the board restore it, because
 * the other tests share it.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pi4j.io.gpio.GpioFactory;
import com.pi4j.io.gpio.Pin;
import com.pi4j.io.gpio.PinState;
import com.pi4j.io.gpio.RaspiPin;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import mironex.Button;
import mironex.MiroNexAPI;
import mironex.Underlight;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The GPIO jobs of the API, on the robot board stand-in; one API instance runs in this JVM. */
class MiroNexAPITest {

    static final RobotBoard board = new RobotBoard(305.0);
    static MiroNexAPI api;

    @BeforeAll
    static void start() {
        GpioFactory.setDefaultProvider(board);
        api = new MiroNexAPI();
    }

    /**
     * Reads the current duty of each pin, in order, for comparison with an expected array.
     */
    static int[] duties(Pin... pins) {
        int[] duties = new int[pins.length];
        for (int i = 0; i < pins.length; i++)
            duties[i] = board.getPwm(pins[i]);
        return duties;
    }

    @Test
    void startCreatesTheLockfileAndRefusesASecondInstance() {
        assertTrue(new File(System.getProperty("java.io.tmpdir"), "mironex.lock").exists());
        // The lockfile held by the first instance makes a second construction fail, and the
        // failure surfaces as ExceptionInInitializerError.
        assertThrows(ExceptionInInitializerError.class, MiroNexAPI::new);
    }

    @Test
    void drivesStopsAndMovesForATime() throws InterruptedException {
        api.startMove(60, -40);
        // GPIO_00 and GPIO_03 are the left and right speed pins; -40 gives duty 40 with the right
        // direction pin, GPIO_06, low.
        assertArrayEquals(new int[] {60, 40}, duties(RaspiPin.GPIO_00, RaspiPin.GPIO_03));
        assertEquals(PinState.HIGH, board.getState(RaspiPin.GPIO_02));
        assertEquals(PinState.LOW, board.getState(RaspiPin.GPIO_06));
        api.stopMove();
        assertArrayEquals(new int[] {0, 0}, duties(RaspiPin.GPIO_00, RaspiPin.GPIO_03));

        long start = System.nanoTime();
        api.move(30, 30, 200);
        // The timed move blocks for at least its 200 ms before returning.
        assertTrue(System.nanoTime() - start >= 200_000_000L);
        // Stopping leaves the direction pins set, so the right one is still high from the forward
        // move.
        assertEquals(PinState.HIGH, board.getState(RaspiPin.GPIO_06));
        assertArrayEquals(new int[] {0, 0}, duties(RaspiPin.GPIO_00, RaspiPin.GPIO_03));
    }

    @Test
    void ultrasoundReadsTheObstacleAndFailsWithoutOne() throws IOException {
        // 305 cm gives 17 690 µs of echo, read as 30.5 with neither the trigger pulse nor a
        // truncation in it
        double reading = api.useUltrasound();
        assertEquals(30.5, reading, 0.2);
        // With no obstacle the echo never rises, and the reading fails with IOException; the
        // finally block restores 305 for the other tests.
        board.obstacle = null;
        try {
            assertThrows(IOException.class, api::useUltrasound);
        } finally {
            board.obstacle = 305.0;
        }
    }

    @Test
    void setsFillsAndDisablesUnderlights() {
        Pin[] left = {RaspiPin.GPIO_10, RaspiPin.GPIO_11, RaspiPin.GPIO_12};
        Pin[] right = {RaspiPin.GPIO_13, RaspiPin.GPIO_14, RaspiPin.GPIO_15};
        // Duties are percent of 255
        api.setUnderlight(Underlight.LEFT, new int[] {255, 51, 0});
        assertArrayEquals(new int[] {100, 20, 0}, duties(left));
        api.fillUnderlights(new int[] {51, 102, 204});
        assertArrayEquals(new int[] {20, 40, 80}, duties(left));
        assertArrayEquals(new int[] {20, 40, 80}, duties(right));
        api.disableUnderlight(Underlight.RIGHT);
        assertArrayEquals(new int[] {0, 0, 0}, duties(right));
        assertArrayEquals(new int[] {20, 40, 80}, duties(left));
        api.disableUnderlights();
        assertArrayEquals(new int[] {0, 0, 0}, duties(left));
        // A null underlight fails with NullPointerException.
        assertThrows(NullPointerException.class, () -> api.setUnderlight(null, new int[] {1, 2, 3}));
    }

    /**
     * Rising then falling, like a real press; only the rising edge runs a function.
     */
    static void press(Pin pin) {
        board.setState(pin, PinState.HIGH);
        board.setState(pin, PinState.LOW);
    }

    @Test
    void aPressRunsTheEnabledFunctionOnly() throws InterruptedException {
        AtomicInteger a = new AtomicInteger(), b = new AtomicInteger();
        api.enableButton(Button.A, a::incrementAndGet);
        api.enableButton(Button.B, b::incrementAndGet);
        press(RaspiPin.GPIO_27);
        // Pin events arrive on another thread, so this polls for up to a second.
        for (int i = 0; i < 100 && a.get() == 0; i++)
            Thread.sleep(10);
        assertEquals(1, a.get());
        assertEquals(0, b.get());

        api.disableButton(Button.A);
        press(RaspiPin.GPIO_27);
        api.enableButton(Button.A, a::incrementAndGet);
        api.disableAllButtons();
        press(RaspiPin.GPIO_27);
        press(RaspiPin.GPIO_29);
        // Gives any stray event time to run before checking that neither count moved after
        // disabling.
        Thread.sleep(300);
        assertEquals(1, a.get());
        assertEquals(0, b.get());
    }

    @Test
    void switchesTogglesAndDimsButtonLights() {
        api.setButtonLight(Button.A, true);
        assertTrue(api.getButtonLightState(Button.A));
        // A light that was never dimmed turns on at full duty.
        assertEquals(100, board.getPwm(RaspiPin.GPIO_28));
        api.setButtonLightBrightness(Button.A, 40);
        assertEquals(40, board.getPwm(RaspiPin.GPIO_28));
        api.toggleButtonLight(Button.A);
        assertFalse(api.getButtonLightState(Button.A));
        assertEquals(0, board.getPwm(RaspiPin.GPIO_28));
        api.toggleButtonLight(Button.A);
        assertEquals(40, board.getPwm(RaspiPin.GPIO_28));
        api.setButtonLight(Button.A, false);
        assertEquals(0, board.getPwm(RaspiPin.GPIO_28));

        api.fillButtonLights();
        // Filling keeps each light's brightness: A stays at 40 and B is at its default of 100.
        assertArrayEquals(new int[] {40, 100}, duties(RaspiPin.GPIO_28, RaspiPin.GPIO_07));
        api.disableButtonLights();
        assertArrayEquals(new int[] {0, 0}, duties(RaspiPin.GPIO_28, RaspiPin.GPIO_07));
        assertFalse(api.getButtonLightState(Button.B));
    }
}
