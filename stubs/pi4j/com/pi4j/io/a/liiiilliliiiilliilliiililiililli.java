// Stands in for the hidden GPIO library: hands on to pi4j-core (com.pi4j.io.gpio).
package com.pi4j.io.a;

import com.pi4j.io.gpio.PinState;

/**
 * Pin states.
 */
public enum liiiilliliiiilliilliiililiililli {
    LOW(PinState.LOW);

    final PinState state;

    liiiilliliiiilliilliiililiililli(PinState state) {
        this.state = state;
    }
}
