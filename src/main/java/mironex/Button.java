/*
 * Lists the two buttons, each tied to the pin its press is read on and the pin that drives its
 * light; the package's listener and light classes iterate over them.
 */
package mironex;

import com.pi4j.io.gpio.Pin;
import com.pi4j.io.gpio.RaspiPin;

/**
 * The buttons of the MiroNex, each with a light.
 */
public enum Button {
    A(RaspiPin.GPIO_27, RaspiPin.GPIO_28),
    B(RaspiPin.GPIO_29, RaspiPin.GPIO_07);

    // Input pin of the button and output pin of its light
    final Pin input;
    final Pin light;

    Button(Pin input, Pin light) {
        this.input = input;
        this.light = light;
    }

    /**
     * @return All the buttons.
     */
    static Button[] iliilliiiliiliiliiiiiilllllliiii() {
        return values();
    }
}
