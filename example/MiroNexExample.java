// Example of a robot program on the MiroNex API. Here it runs on the stand-ins in stubs/devices:
// the robot board, with an obstacle at the given distance, and the camera, which sees the given image.
//
// Usage: MiroNexExample <camera image file> <obstacle distance in centimetres>

import com.pi4j.io.gpio.GpioFactory;
import java.awt.image.BufferedImage;
import mironex.ImageSize;
import mironex.MiroNexAPI;

public class MiroNexExample {

    public static void main(String[] args) throws Exception {
        System.setProperty("camera.image", args[0]);
        // This must come before the API is built, because the first GpioFactory.getInstance() call
        // creates the shared controller over the default provider.
        GpioFactory.setDefaultProvider(new RobotBoard(Double.valueOf(args[1])));

        MiroNexAPI api = new MiroNexAPI();
        System.out.println("MiroNex API " + api.getVersion());
        api.fillUnderlights(new int[] {0, 128, 255});
        api.move(50, 50, 500);
        System.out.println("Ultrasound reading: " + api.useUltrasound());

        BufferedImage still = api.takeStill(ImageSize.MEDIUM);
        System.out.println("Colour still: " + still.getWidth() + "x" + still.getHeight());
        BufferedImage grayscale = api.takeGrayscaleStill(ImageSize.SMALL);
        System.out.println("Grayscale still: " + grayscale.getWidth() + "x" + grayscale.getHeight());
        System.out.println("QR code: \"" + api.decodeQRImage(api.getQRImage()) + "\"");

        // Exiting runs the API's shutdown hook
        System.exit(0);
    }
}
