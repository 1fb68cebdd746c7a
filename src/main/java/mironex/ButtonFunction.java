package mironex;

/**
 * What a Button runs when it is pressed.
 */
public interface ButtonFunction {

    /**
     * Runs when the Button is pressed.
     */
    void run();
}
