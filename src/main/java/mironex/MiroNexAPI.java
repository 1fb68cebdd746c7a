package mironex;

import com.pi4j.io.a.lliiililiilililiiiiiiiiiillilili;

import java.awt.image.BufferedImage;
import java.io.IOException;

public class MiroNexAPI {

    // Version number
    private final String VERSION = "5.0.0";

    /**
     * Returns the MiroNex API version number.
     *
     * <p> The version number is returned as a string in the format <code>major.minor.revision</code>.
     *
     * @return The MiroNex API version number.
     */
    public String getVersion() {
        return VERSION;
    }

    /**
     * Used as an internal check for null objects and throws an error if the object in question is null.
     *
     * @param object The object to check.
     */
    private void checkNull(Object object) {
        if (object == null) {
            throwNullObject(object);
        }
    }

    /**
     * Used by {@link #checkNull(Object)} to throw an exception based on which object is null.
     *
     * @param object The object in question.
     */
    private void throwNullObject(Object object) {
        switch (object.getClass().getName()) {
            case "Button":
                throw new NullPointerException("Error: Button cannot be null");
            case "ButtonFunction":
                throw new NullPointerException("Error: ButtonFunction cannot be null");
            case "ButtonLight":
                throw new NullPointerException("Error: ButtonLight cannot be null");
            case "Underlight":
                throw new NullPointerException("Error: Underlight cannot be null");
        }
    }

    /**
     * Initializes a new instance of MiroNex API.
     *
     * <p> Only one API instance can be run at any given time. An {@link ExceptionInInitializerError}
     * is thrown if there seems to already be an instance running.
     */
    public MiroNexAPI() {
        // Abort if the API seems to be running
        if (lliiiililiillililliiiiiliiiilill.INSTANCE.liliiiliilliiiilliiiiiilllliilii()) {
            throw new ExceptionInInitializerError("Error: An instance of the MiroNex API seems to already be running. "
                    + "Please close any other instances of the API and try again.");
        }

        // Hook function into runtime shutdowns
        Runtime.getRuntime().addShutdownHook(new Thread(() -> shutdown()));

        new liilillilililiiilililliiilillili();

        // Attempt to create a lockfile
        try {
            // The shutdown hook is already registered at this point, so it still runs at JVM exit
            // even when this step throws.
            lliiiililiillililliiiiiliiiilill.INSTANCE.llilililiiillillllllliliillliill();
        } catch (Exception e) {
            throw new ExceptionInInitializerError("Error: Couldn't create a lockfile.");
        }
    }

    /**
     * Shuts down the API and performs any necessary cleanup. You should not call this directly.
     */
    private void shutdown() {
        // This runs from the shutdown hook registered in the constructor. The Pi4J context is shut
        // down last, after motors, underlights, button lights and buttons are switched off.
        lliiiililiillililliiiiiliiiilill.INSTANCE.illillliilllillillililliiiliilli();

        // stopMove is called only when this lookup returns non-null.
        if (com.pi4j.io.a.llilililiiillillllllliliillliill.iliilliiiliiliiliiiiiilllllliiii().liliiliiiliiiililililiiliilillli(lliiililiilililiiiiiiiiiillilili.liliilliiiiillililliiiillliiiiii) != null)
            stopMove();

        // Disable all the lights and buttons
        disableUnderlights();
        // Button lights are switched off before the button functions are removed.
        disableButtonLights();
        disableAllButtons();

        // Shutdown the Pi4J context
        com.pi4j.io.a.llilililiiillillllllliliillliill.iliilliiiliiliiliiiiiilllllliiii().iliilliiiliiliiliiiiiilllllliiii();
    }

    /**
     * Starts moving the MiroNex.
     *
     * @param leftVelocity  Velocity of the left motor.
     * @param rightVelocity Velocity of the right motor.
     */
    public void startMove(int leftVelocity, int rightVelocity) {
        liiliiiiiliiliiilllliiillillliii.INSTANCE.iliilliiiliiliiliiiiiilllllliiii(leftVelocity, rightVelocity);
    }

    /**
     * Stops moving the MiroNex.
     */
    public void stopMove() {
        liiliiiiiliiliiilllliiillillliii.INSTANCE.llilililiiillillllllliliillliill();
    }

    /**
     * Moves the MiroNex with the given velocities for the given time.
     *
     * @param leftVelocity  Velocity of the left motor.
     * @param rightVelocity Velocity of the right motor.
     * @param movementTime  How long to move for.
     * @throws InterruptedException Thrown if the running thread occupied by the method is interrupted.
     */
    public void move(int leftVelocity, int rightVelocity, int movementTime) throws InterruptedException {
        liiliiiiiliiliiilllliiillillliii.INSTANCE.iliilliiiliiliiliiiiiilllllliiii(leftVelocity, rightVelocity, movementTime);
    }

    /**
     * Takes a still image with specified <code>ImageSize</code> and returns it as a
     * <code>BufferedImage</code> object.
     *
     * <p> No further image processing is applied to the image returned by the camera.
     */
    public BufferedImage takeStill(ImageSize size) {
        try {
            // captureColor throws NullPointerException for a null size, and the catch below
            // handles it. A null size therefore prints a message and returns null instead of
            // throwing.
            CameraHandler.INSTANCE.captureColor(size);
            return CameraHandler.INSTANCE.getImage();
        } catch (Exception e) {
            System.out.println("Failed to take image.");
        }
        // Returns null on any capture failure, so callers must check the result before using it.
        return null;
    }

    /**
     * Takes a grayscale still image with specified <code>ImageSize</code> and returns it as a
     * <code>BufferedImage</code> object.
     */
    public BufferedImage takeGrayscaleStill(ImageSize size) {
        try {
            // This uses the same shared CameraHandler image as takeStill, so capturing and
            // fetching the image are two separate steps on one instance.
            CameraHandler.INSTANCE.captureGrayscale(size);
            return CameraHandler.INSTANCE.getImage();
        } catch (Exception e) {
            System.out.println("Failed to take grayscale image.");
        }
        return null;
    }

    /**
     * Measures distance with ultrasound.
     *
     * <p> A distance reading is obtained by performing 5 separate measurements plus some additional
     * processing, which results in a slight delay before the function returns a value.
     *
     * <p> The value returned is a double representing the median of 5 separate distance
     * measurements.
     *
     * @return Estimated distance calculated using the ultrasound sensor.
     * @throws IOException Thrown if unable to get a reading from the distance sensor.
     */
    public double useUltrasound() throws IOException {
        // Blocks for five readings. An IOException from any one of them propagates, and no partial
        // median is returned.
        return DistanceSensor.INSTANCE.measure();
    }
    /**
     * Disables the MiroNex underlights.
     */
    public void disableUnderlights() {
        // Iterates every underlight, so there is no null argument to check.
        for (Underlight underlight : Underlight.iliilliiiliiliiliiiiiilllllliiii())
            underlight.llilililiiillillllllliliillliill();
    }

    /**
     * Sets the colour of an underlight to an RGB value.
     *
     * <p>Each underlight can be individually controlled by selecting a value from the enum list.
     *
     * @param underlight The underlight to change the colour of.
     * @param rgb        An array of integers for the red, green and blue values.
     */
    public void setUnderlight(Underlight underlight, int[] rgb) {
        // The underlight is checked before it is used. The rgb array is passed on without any
        // check here.
        checkNull(underlight);
        underlight.iliilliiiliiliiliiiiiilllllliiii(rgb);
    }

    /**
     * Disables an individual MiroNex underlight.
     *
     * @param underlight The underlight to disable.
     */
    public void disableUnderlight(Underlight underlight) {
        checkNull(underlight);
        underlight.llilililiiillillllllliliillliill();
    }

    /**
     * Same as {@link #setUnderlight(Underlight, int[])} but applied to all underlights.
     *
     * @param rgb An array of integers for the red, green and blue values.
     */
    public void fillUnderlights(int[] rgb) {
        // The same rgb array is handed to every underlight in turn.
        for (Underlight underlight : Underlight.iliilliiiliiliiliiiiiilllllliiii()) {
            underlight.iliilliiiliiliiliiiiiilllllliiii(rgb);
        }
    }

    /**
     * Assigns a ButtonFunction to a Button.
     *
     * @param button   The button to enable.
     * @param function The function to assign to the button.
     */
    public void enableButton(Button button, ButtonFunction function) {
        // The null check applies to the handle looked up from the button. The function is checked
        // before it is assigned.
        iliilliiiliiliiliiiiiilllllliiii btn = iliilliiiliiliiliiiiiilllllliiii.iliilliiiliiliiliiiiiilllllliiii(button);
        checkNull(btn);
        checkNull(function);
        btn.iliilliiiliiliiliiiiiilllllliiii(function);
    }

    /**
     * Disables the assigned ButtonFunction of a Button.
     *
     * @param button The button to disable.
     */
    public void disableButton(Button button) {
        iliilliiiliiliiliiiiiilllllliiii btn = iliilliiiliiliiliiiiiilllllliiii.iliilliiiliiliiliiiiiilllllliiii(button);
        checkNull(btn);
        btn.iliilliiiliiliiliiiiiilllllliiii();
    }

    /**
     * Disables all assigned ButtonFunctions.
     *
     * <p>To disable all Button lights, see {@link #disableButtonLights()}.
     */
    public void disableAllButtons() {
        // Clears every button. Unlike disableButton, it does no null check on the looked-up
        // handle. shutdown also calls it.
        for (Button button : Button.iliilliiiliiliiliiiiiilllllliiii()) {
            iliilliiiliiliiliiiiiilllllliiii btn = iliilliiiliiliiliiiiiilllllliiii.iliilliiiliiliiliiiiiilllllliiii(button);
            btn.iliilliiiliiliiliiiiiilllllliiii();
        }
    }

    /**
     * Toggles the light on/off of a Button.
     *
     * @param button The Button to toggle.
     */
    public void toggleButtonLight(Button button) {
        illillliilllillillililliiiliilli btnLight = illillliilllillillililliiiliilli.iliilliiiliiliiliiiiiilllllliiii(button);
        checkNull(btnLight);
        btnLight.illillliilllillillililliiiliilli();
    }

    /**
     * Sets the light of a Button on or off.
     *
     * @param button The Button to control.
     * @param state  The light state to set.
     */
    public void setButtonLight(Button button, Boolean state) {
        illillliilllillillililliiiliilli btnLight = illillliilllillillililliiiliilli.iliilliiiliiliiliiiiiilllllliiii(button);
        checkNull(btnLight);
        // state is a boxed Boolean, so passing null throws NullPointerException during unboxing.
        if (state) {
            btnLight.iliilliiiliiliiliiiiiilllllliiii();
        } else
            btnLight.llilililiiillillllllliliillliill();
    }

    /**
     * Adjusts the brightness of a Button's light.
     *
     * @param button     The Button to control.
     * @param brightness The brightness to set.
     */
    public void setButtonLightBrightness(Button button, int brightness) {
        illillliilllillillililliiiliilli btnLight = illillliilllillillililliiiliilli.iliilliiiliiliiliiiiiilllllliiii(button);
        checkNull(btnLight);
        btnLight.iliilliiiliiliiliiiiiilllllliiii(brightness);
    }

    /**
     * Returns the light state of a Button as a boolean value.
     *
     * @param button The Button to control.
     */
    public boolean getButtonLightState(Button button) {
        illillliilllillillililliiiliilli btnLight = illillliilllillillililliiiliilli.iliilliiiliiliiliiiiiilllllliiii(button);
        checkNull(btnLight);
        return btnLight.liliiiliilliiiilliiiiiilllliilii();
    }

    /**
     * Turns on all the Button lights.
     */
    public void fillButtonLights() {
        // Turns on the light of every button, with no per-button null check.
        for (Button button : Button.iliilliiiliiliiliiiiiilllllliiii()) {
            illillliilllillillililliiiliilli btnLight = illillliilllillillililliiiliilli.iliilliiiliiliiliiiiiilllllliiii(button);
            btnLight.iliilliiiliiliiliiiiiilllllliiii();
        }
    }

    /**
     * Disables all the Button lights.
     */
    public void disableButtonLights() {
        // shutdown calls this as well, so it turns off every button light on exit.
        for (Button button : Button.iliilliiiliiliiliiiiiilllllliiii()) {
            illillliilllillillililliiiliilli btnLight = illillliilllillillililliiiliilli.iliilliiiliiliiliiiiiilllllliiii(button);
            btnLight.llilililiiillillllllliliillliill();
        }
    }

    /**
     * Captures a live feed frame as a <code>BufferedImage</code>.
     * Returns null if the camera could not be accessed or failed while capturing.
     */
    public BufferedImage getQRImage() {

        // A new handler is made per call, and its constructor loads OpenCV each time.
        QRHandler handler = new QRHandler();
        try {
            return handler.capture();
        } catch (IOException e) {
            // Both a closed camera and an OpenCV failure produce null, so callers must check the
            // result.
            System.out.println("Could not capture feed. Is the Pi's Camera enabled?");
            e.printStackTrace();
            return null;
        } catch (org.opencv.core.CvException e){
            System.out.println("The camera experienced an unexpected error while capturing an image.");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the string representation of a decoded QR code, or an empty string if nothing could be decoded.
     * @throws IllegalArgumentException If the image is null or empty.
     */
    public String decodeQRImage(BufferedImage img){
        // The handler, and with it the OpenCV load, is created before the argument checks run.
        QRHandler handler = new QRHandler();

        if (img == null){
            throw new IllegalArgumentException("Image cannot be null");
        }

        if (img.getWidth() == 0 || img.getHeight() == 0) {
            throw new IllegalArgumentException("Image cannot be empty");
        }

        try {
            // The IllegalArgumentException that decode throws for an image with no data is not
            // caught here and reaches the caller.
            String string = handler.decode(img);
            if (string != null) {
                return string;
            }
        } catch (IOException e) {
            System.out.println("Could not decode supplied image.");
            e.printStackTrace();
            // An IO failure returns "", which is the same as "no code found", so callers cannot
            // tell the two apart.
            return "";
        }

        return "";
    }
}
