/*
 * Drives the two RGB underlights, each through three soft-PWM pins provisioned on the shared GPIO
 * controller when the enum first loads. A colour given as 0 to 255 per channel is scaled to a duty
 * of 0 to 100, and switching off sets all three duties to zero.
 */
package mironex;

import com.pi4j.io.gpio.GpioController;
import com.pi4j.io.gpio.GpioFactory;
import com.pi4j.io.gpio.GpioPinPwmOutput;
import com.pi4j.io.gpio.Pin;
import com.pi4j.io.gpio.RaspiPin;

/**
 * The RGB underlights of the MiroNex.
 */
public enum Underlight {
    LEFT(RaspiPin.GPIO_10, RaspiPin.GPIO_11, RaspiPin.GPIO_12),
    RIGHT(RaspiPin.GPIO_13, RaspiPin.GPIO_14, RaspiPin.GPIO_15);

    // Red, green and blue outputs, each with a duty of 0 to 100 percent
    private final GpioPinPwmOutput[] channels;

    Underlight(Pin red, Pin green, Pin blue) {
        GpioController controller = GpioFactory.getInstance();
        channels = new GpioPinPwmOutput[] {controller.provisionSoftPwmOutputPin(red),
                controller.provisionSoftPwmOutputPin(green), controller.provisionSoftPwmOutputPin(blue)};
    }

    /**
     * @return All the underlights.
     */
    static Underlight[] iliilliiiliiliiliiiiiilllllliiii() {
        return values();
    }

    /**
     * Sets the colour of the underlight.
     *
     * @param rgb The red, green and blue values, each from 0 to 255.
     */
    final void iliilliiiliiliiliiiiiilllllliiii(int[] rgb) {
        for (int i = 0; i < channels.length; i++)
            channels[i].setPwm(rgb[i] * 100 / 255);
    }

    /**
     * Switches the underlight off.
     */
    final void llilililiiillillllllliliillliill() {
        for (GpioPinPwmOutput channel : channels)
            channel.setPwm(0);
    }
}
