/*
 * Keeps one function holder per button, all made when the class loads, so a lookup for a real
 * button always finds one. The button listener reads the holder's field at each press, and
 * assigning or clearing only swaps that field.
 */
package mironex;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds the ButtonFunction assigned to a Button.
 */
final class iliilliiiliiliiliiiiiilllllliiii {

    private static final Map<Button, iliilliiiliiliiliiiiiilllllliiii> functions = new EnumMap<>(Button.class);

    static {
        for (Button button : Button.iliilliiiliiliiliiiiiilllllliiii())
            functions.put(button, new iliilliiiliiliiliiiiiilllllliiii());
    }

    // The assigned function, or null when none is assigned
    volatile ButtonFunction function;

    /**
     * @return The function holder of the button.
     */
    static iliilliiiliiliiliiiiiilllllliiii iliilliiiliiliiliiiiiilllllliiii(Button button) {
        return functions.get(button);
    }

    /**
     * Assigns a function to the button.
     */
    void iliilliiiliiliiliiiiiilllllliiii(ButtonFunction function) {
        this.function = function;
    }

    /**
     * Clears the function of the button.
     */
    void iliilliiiliiliiliiiiiilllllliiii() {
        function = null;
    }
}
