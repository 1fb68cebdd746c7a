// Stand-in for the MiroNex robot board, for machines without a Raspberry Pi: pi4j-core's simulated
// GPIO provider that prints each change of an output pin and plays the ultrasonic sensor.

import com.pi4j.io.a.lliiililiilililiiiiiiiiiillilili;
import com.pi4j.io.gpio.Pin;
import com.pi4j.io.gpio.PinMode;
import com.pi4j.io.gpio.PinState;
import com.pi4j.io.gpio.SimulatedGpioProvider;

public class RobotBoard extends SimulatedGpioProvider {

    private final Pin trigger = lliiililiilililiiiiiiiiiillilili.liiiilliliiiilliilliiililiililli;
    private final Pin echo = lliiililiilililiiiiiiiiiillilili.liiliilillliliiliiiililllliiiiii;
    // Distance to the obstacle in centimetres, or null for none
    volatile Double obstacle;
    private volatile long echoEnds;
    private volatile boolean echoing = false;

    public RobotBoard(Double obstacle) {
        this.obstacle = obstacle;
    }

    @Override
    public void setState(Pin pin, PinState state) {
        PinState old = getState(pin);
        super.setState(pin, state);
        if (getMode(pin) == PinMode.DIGITAL_OUTPUT && old != state)
            System.out.println(pin.getName() + ": " + state);
        if (pin == trigger && old == PinState.HIGH && state == PinState.LOW) {
            // The echo is high for 58 µs per centimetre, and never rises without an obstacle
            Double distance = obstacle;
            echoing = distance != null;
            if (echoing)
                echoEnds = System.nanoTime() + Math.round(distance * 58_000);
        }
    }

    @Override
    public PinState getState(Pin pin) {
        // Unlike pi4j's SimulatedGpioProvider, which returns the last state set, this stub reads
        // the echo pin as high only from a trigger's falling edge until the computed echo time has
        // passed.
        if (pin == echo)
            return echoing && System.nanoTime() - echoEnds < 0 ? PinState.HIGH : PinState.LOW;
        return super.getState(pin);
    }

    @Override
    public void setPwm(Pin pin, int value) {
        int old = getPwm(pin);
        super.setPwm(pin, value);
        if (old != value)
            System.out.println(pin.getName() + ": duty " + value);
    }
}
