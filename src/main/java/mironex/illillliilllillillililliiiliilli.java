/*
 * Controls each button's light through a soft-PWM pin made when the class loads. The on flag and
 * the brightness are kept apart, so switching off keeps the brightness and switching on restores
 * it; toggling and dimming both work from these two fields.
 */
package mironex;

import com.pi4j.io.gpio.GpioFactory;
import com.pi4j.io.gpio.GpioPinPwmOutput;

import java.util.EnumMap;
import java.util.Map;

/**
 * The light of a Button.
 */
final class illillliilllillillililliiiliilli {

    private static final Map<Button, illillliilllillillililliiiliilli> lights = new EnumMap<>(Button.class);

    static {
        for (Button button : Button.iliilliiiliiliiliiiiiilllllliiii())
            lights.put(button, new illillliilllillillililliiiliilli(button));
    }

    private final GpioPinPwmOutput output;
    /**
     * Starts at 100, so a light that was never dimmed turns on at full duty.
     */
    private volatile int brightness = 100; // Brightness from 0 to 100
    private volatile boolean on = false;

    private illillliilllillillililliiiliilli(Button button) {
        output = GpioFactory.getInstance().provisionSoftPwmOutputPin(button.light);
    }

    /**
     * @return The light of the button.
     */
    static illillliilllillillililliiiliilli iliilliiiliiliiliiiiiilllllliiii(Button button) {
        return lights.get(button);
    }

    /**
     * Turns the light on at its brightness.
     */
    void iliilliiiliiliiliiiiiilllllliiii() {
        on = true;
        output.setPwm(brightness);
    }

    /**
     * Turns the light off.
     */
    void llilililiiillillllllliliillliill() {
        on = false;
        output.setPwm(0);
    }

    /**
     * Toggles the light on/off.
     */
    void illillliilllillillililliiiliilli() {
        // Delegates to the off and on methods, so the flag and the pin always change together.
        if (on) {
            llilililiiillillllllliliillliill();
        } else
            iliilliiiliiliiliiiiiilllllliiii();
    }

    /**
     * Sets the brightness of the light, applied at once when the light is on.
     *
     * @param brightness Brightness from 0 to 100.
     */
    void iliilliiiliiliiliiiiiilllllliiii(int brightness) {
        this.brightness = brightness;
        // While the light is off, only the stored value changes: setting 40 and then turning on
        // gives duty 40, as MiroNexAPITest checks with a toggle.
        if (on)
            output.setPwm(brightness);
    }

    /**
     * @return Whether the light is on.
     */
    boolean liliiiliilliiiilliiiiiilllliilii() {
        return on;
    }
}
