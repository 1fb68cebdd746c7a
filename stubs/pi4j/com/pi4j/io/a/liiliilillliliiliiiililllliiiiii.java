// Stands in for the hidden GPIO library: hands on to pi4j-core (com.pi4j.io.gpio).
package com.pi4j.io.a;

import com.pi4j.io.gpio.GpioPinDigitalInput;

/**
 * A digital input.
 */
public final class liiliilillliliiliiiililllliiiiii {

    private final GpioPinDigitalInput input;

    liiliilillliliiliiiililllliiiiii(GpioPinDigitalInput input) {
        this.input = input;
    }

    /**
     * @return Whether the input is high.
     */
    public boolean ililiiiliilllilliiilillilllilill() {
        return input.isHigh();
    }

    /**
     * @return Whether the input is low.
     */
    public boolean iilliilllllilliiilliillliillilil() {
        return input.isLow();
    }
}
