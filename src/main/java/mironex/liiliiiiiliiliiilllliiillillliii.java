/*
 * Drives the two motors through one singleton that provisions each side's soft-PWM speed pin and
 * digital direction pin on first use, so each pin is provisioned once. Starting sets each
 * direction from the sign of the velocity and each duty from its magnitude. Stopping zeroes both
 * duties, and a timed move starts, sleeps and stops, in that order.
 */
package mironex;

import com.pi4j.io.a.lliiililiilililiiiiiiiiiillilili;
import com.pi4j.io.gpio.GpioController;
import com.pi4j.io.gpio.GpioFactory;
import com.pi4j.io.gpio.GpioPinDigitalOutput;
import com.pi4j.io.gpio.GpioPinPwmOutput;
import com.pi4j.io.gpio.RaspiPin;

/**
 * Utility class that handles the two drive motors of the MiroNex.
 *
 * <p>Each motor has a speed output, whose duty is the size of the velocity (-100 to 100, as percent),
 * and a direction output, high for forward and low for backward.
 */
enum liiliiiiiliiliiilllliiillillliii {
    INSTANCE;

    private final GpioPinPwmOutput leftSpeed, rightSpeed;
    private final GpioPinDigitalOutput leftDirection, rightDirection;

    liiliiiiiliiliiilllliiillillliii() {
        GpioController controller = GpioFactory.getInstance();
        // The left speed pin comes from the GPIO library's pin table, while the other three pins
        // are named here.
        leftSpeed = controller.provisionSoftPwmOutputPin(lliiililiilililiiiiiiiiiillilili.liliilliiiiillililliiiillliiiiii);
        leftDirection = controller.provisionDigitalOutputPin(RaspiPin.GPIO_02);
        rightSpeed = controller.provisionSoftPwmOutputPin(RaspiPin.GPIO_03);
        rightDirection = controller.provisionDigitalOutputPin(RaspiPin.GPIO_06);
    }

    /**
     * Starts the motors.
     *
     * @param leftVelocity  Velocity of the left motor.
     * @param rightVelocity Velocity of the right motor.
     */
    final void iliilliiiliiliiliiiiiilllllliiii(int leftVelocity, int rightVelocity) {
        // Zero counts as forward; for -40 the direction goes low and the duty is 40.
        leftDirection.setState(leftVelocity >= 0);
        leftSpeed.setPwm(Math.abs(leftVelocity));
        rightDirection.setState(rightVelocity >= 0);
        rightSpeed.setPwm(Math.abs(rightVelocity));
    }

    /**
     * Stops the motors.
     */
    final void llilililiiillillllllliliillliill() {
        // The direction pins keep their last state; only the duties drop.
        leftSpeed.setPwm(0);
        rightSpeed.setPwm(0);
    }

    /**
     * Runs the motors for the given time, then stops them.
     *
     * @param movementTime How long to move for, in milliseconds.
     * @throws InterruptedException Thrown if the running thread is interrupted.
     */
    final void iliilliiiliiliiliiiiiilllllliiii(int leftVelocity, int rightVelocity, int movementTime)
            throws InterruptedException {
        iliilliiiliiliiliiiiiilllllliiii(leftVelocity, rightVelocity);
        // Blocks the calling thread for at least movementTime milliseconds while the motors run.
        Thread.sleep(movementTime);
        llilililiiillillllllliliillliill();
    }
}
