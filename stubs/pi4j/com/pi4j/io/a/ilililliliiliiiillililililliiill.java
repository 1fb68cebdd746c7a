// Stands in for the hidden GPIO library: hands on to pi4j-core (com.pi4j.io.gpio).
package com.pi4j.io.a;

import com.pi4j.io.gpio.GpioPinDigitalOutput;

/**
 * A digital output.
 */
public final class ilililliliiliiiillililililliiill {

    private final GpioPinDigitalOutput output;

    ilililliliiliiiillililililliiill(GpioPinDigitalOutput output) {
        this.output = output;
    }

    /**
     * Sets the shutdown options of the output.
     */
    public void iliilliiiliiliiliiiiiilllllliiii(Boolean unexport, liiiilliliiiilliilliiililiililli state) {
        output.setShutdownOptions(unexport, state.state);
    }

    /**
     * Drives the output high.
     */
    public void lillllilllliliillliiliilliililll() {
        output.high();
    }

    /**
     * Drives the output low.
     */
    public void iiilillilillilililllliiiiillilli() {
        output.low();
    }
}
