import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import mironex.ImageSize;
import mironex.MiroNexAPI;
import nu.pattern.OpenCV;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.QRCodeEncoder;

/** The camera and QR jobs of the API, on the camera stand-in; one API instance runs in this JVM. */
class CameraTest {

    static MiroNexAPI api;

    @BeforeAll
    static void start() {
        // Loads OpenCV's native library, which is needed before any Mat is made.
        OpenCV.loadLocally();
        api = new MiroNexAPI();
    }

    @AfterEach
    void unplug() {
        System.clearProperty("camera.image");
    }

    // Points the camera at a 640x480 colour image of a QR code of the text
    static void showQRCode(String text) {
        Mat code = new Mat();
        QRCodeEncoder.create().encode(text, code);
        // The white single-channel 640x480 scene matches the code's type, so the resize can write
        // into it.
        Mat scene = new Mat(480, 640, code.type(), new Scalar(255));
        // The submat shares the scene's pixels, so resizing into it draws the code at x 120 to 520
        // and y 40 to 440, centred with margins of 120 and 40 pixels. Nearest-neighbour scaling
        // keeps the module edges sharp.
        Imgproc.resize(code, scene.submat(new Rect(120, 40, 400, 400)), new Size(400, 400), 0, 0, Imgproc.INTER_NEAREST);
        Imgproc.cvtColor(scene, scene, Imgproc.COLOR_GRAY2BGR);
        String file = Path.of(System.getProperty("java.io.tmpdir"), "camera.png").toString();
        Imgcodecs.imwrite(file, scene);
        System.setProperty("camera.image", file);
    }

    @Test
    void takesAColourStillOfTheRequestedSize() {
        showQRCode("colour");
        BufferedImage still = api.takeStill(ImageSize.MEDIUM);
        assertEquals(480, still.getWidth());
        assertEquals(480, still.getHeight());
        assertEquals(3, still.getRaster().getNumBands());
    }

    @Test
    void takesAGrayscaleStillOfTheRequestedSize() {
        showQRCode("grayscale");
        BufferedImage still = api.takeGrayscaleStill(ImageSize.SMALL);
        assertEquals(240, still.getWidth());
        assertEquals(240, still.getHeight());
        assertEquals(BufferedImage.TYPE_BYTE_GRAY, still.getType());
    }

    @Test
    void withoutACameraStillsAreNull() {
        assertNull(api.takeStill(ImageSize.MEDIUM));
        assertNull(api.takeGrayscaleStill(ImageSize.MEDIUM));
    }

    @Test
    void decodesTheQRCodeThatTheCameraSees() {
        showQRCode("MiroNex 42");
        assertEquals("MiroNex 42", api.decodeQRImage(api.getQRImage()));
        assertEquals("MiroNex 42", api.decodeQRImage(api.takeGrayscaleStill(ImageSize.MEDIUM)));
        // A blank frame decodes to an empty string, and null is rejected with
        // IllegalArgumentException.
        assertEquals("", api.decodeQRImage(new BufferedImage(640, 480, BufferedImage.TYPE_3BYTE_BGR)));
        assertThrows(IllegalArgumentException.class, () -> api.decodeQRImage(null));
    }
}
