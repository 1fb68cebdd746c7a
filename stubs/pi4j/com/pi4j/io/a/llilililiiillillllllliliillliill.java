// Stands in for the hidden GPIO library: hands on to pi4j-core (com.pi4j.io.gpio).
package com.pi4j.io.a;

import com.pi4j.io.gpio.GpioFactory;

/**
 * Gives the shared GPIO controller.
 */
public final class llilililiiillillllllliliillliill {

    private llilililiiillillllllliliillliill() {
    }

    /**
     * @return The shared controller, over pi4j-core's GpioFactory instance.
     */
    public static iliilliiiliiliiliiiiiilllllliiii iliilliiiliiliiliiiiiilllllliiii() {
        return new iliilliiiliiliiliiiiiilllllliiii(GpioFactory.getInstance());
    }
}
