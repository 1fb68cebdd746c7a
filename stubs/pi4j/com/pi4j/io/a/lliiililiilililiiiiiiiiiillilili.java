// Stands in for the hidden GPIO library: hands on to pi4j-core (com.pi4j.io.gpio).
package com.pi4j.io.a;

import com.pi4j.io.gpio.Pin;
import com.pi4j.io.gpio.RaspiPin;

/**
 * The robot's pins.
 */
public final class lliiililiilililiiiiiiiiiillilili {

    // Trigger of the ultrasonic sensor
    public static final Pin liiiilliliiiilliilliiililiililli = RaspiPin.GPIO_04;
    // Echo of the ultrasonic sensor
    public static final Pin liiliilillliliiliiiililllliiiiii = RaspiPin.GPIO_05;
    // Speed of the left drive motor
    public static final Pin liliilliiiiillililliiiillliiiiii = RaspiPin.GPIO_00;

    private lliiililiilililiiiiiiiiiillilili() {
    }
}
