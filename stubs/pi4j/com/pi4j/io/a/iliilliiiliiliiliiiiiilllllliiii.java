// Stands in for the hidden GPIO library: hands on to pi4j-core (com.pi4j.io.gpio).
package com.pi4j.io.a;

import com.pi4j.io.gpio.GpioController;
import com.pi4j.io.gpio.GpioPin;
import com.pi4j.io.gpio.Pin;

/**
 * The GPIO controller.
 */
public final class iliilliiiliiliiliiiiiilllllliiii {

    private final GpioController controller;

    iliilliiiliiliiliiiiiilllllliiii(GpioController controller) {
        this.controller = controller;
    }

    /**
     * Provisions a digital output.
     */
    public ilililliliiliiiillililililliiill llilililiiillillllllliliillliill(Pin pin) {
        return new ilililliliiliiiillililililliiill(controller.provisionDigitalOutputPin(pin));
    }

    /**
     * Provisions a digital input.
     */
    public liiliilillliliiliiiililllliiiiii iliilliiiliiliiliiiiiilllllliiii(Pin pin) {
        return new liiliilillliliiliiiililllliiiiii(controller.provisionDigitalInputPin(pin));
    }

    /**
     * @return The provisioned pin, or null if the pin has not been provisioned.
     */
    public GpioPin liliiliiiliiiililililiiliilillli(Pin pin) {
        return controller.getProvisionedPin(pin);
    }

    /**
     * Shuts GPIO down.
     */
    public void iliilliiiliiliiliiiiiilllllliiii() {
        controller.shutdown();
    }
}
