/*
 * Provisions each button's input with a pull-down and attaches a listener that, on a change to
 * high, runs the function held for that button at that moment. Because the holder is read at each
 * event, later assignments take effect without new listeners.
 */
package mironex;

import com.pi4j.io.gpio.GpioController;
import com.pi4j.io.gpio.GpioFactory;
import com.pi4j.io.gpio.GpioPinDigitalInput;
import com.pi4j.io.gpio.PinPullResistance;
import com.pi4j.io.gpio.event.GpioPinListenerDigital;

/**
 * Sets the buttons listening: a press runs the function assigned to the button.
 */
final class liilillilililiiilililliiilillili {

    liilillilililiiilililliiilillili() {
        GpioController controller = GpioFactory.getInstance();
        for (Button button : Button.iliilliiiliiliiliiiiiilllllliiii()) {
            GpioPinDigitalInput input = controller.provisionDigitalInputPin(button.input, PinPullResistance.PULL_DOWN);
            input.addListener((GpioPinListenerDigital) event -> {
                // A press drives the input high
                ButtonFunction function = iliilliiiliiliiliiiiiilllllliiii.iliilliiiliiliiliiiiiilllllliiii(button).function;
                // Falling edges, such as a release, run nothing.
                if (event.getState().isHigh() && function != null)
                    function.run();
            });
        }
    }
}
