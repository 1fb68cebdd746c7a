package mironex;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import nu.pattern.OpenCV;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.videoio.VideoCapture;
import org.opencv.videoio.Videoio;

/**
 * Camera handler class that handles the taking of still images.
 */
enum CameraHandler {
    /**
     * This is a single shared instance. image and color are instance state, so interleaved
     * captures from several threads can mix results.
     */
    INSTANCE;

    // Internal variables
    private BufferedImage image;
    private boolean color = false;

    /**
     * Initializes a new instance of CameraHandler.
     */
    CameraHandler() {
        try{
            // A load failure is only logged. Later captures will fail when they touch OpenCV.
            OpenCV.loadLocally();
        }
        catch (Exception e){
            System.out.println("Failed to initialize camera handler!");
        }
    }

    /**
     * @return The most recent image taken by the camera handler.
     */
    final BufferedImage getImage() {
        return image;
    }

    /**
     * Captures a color image.
     * @param imageSize Image size of the image.
     * @throws IOException Thrown if the camera could not be accessed.
     */
    final void captureColor(ImageSize imageSize) throws IOException {
        checkSize(imageSize);
        // color must be set before captureFrame, which reads it to choose the encoding path.
        color = true;
        captureFrame(imageSize);
    }

    /**
     * Captures a grayscale image.
     * @param imageSize Image size of the image.
     * @throws IOException Thrown if the camera could not be accessed.
     */
    final void captureGrayscale(ImageSize imageSize) throws IOException {
        checkSize(imageSize);
        color = false;
        captureFrame(imageSize);
    }

    /**
     * Checks the supplied imageSize for null.
     * @param imageSize Image size object.
     */
    private void checkSize(ImageSize imageSize) {
        if (imageSize == null) {
            throw new NullPointerException("ImageSize is null");
        }
    }

    /**
     * Captures a single frame of live feed and stores it as the most recent image.
     * @param imageSize Image size of the frame of live feed.
     * @throws IOException If the camera is unavailable.
     */
    private void captureFrame(ImageSize imageSize) throws IOException {
        VideoCapture live_feed;
        live_feed = new VideoCapture(0);
        Mat raw = new Mat();
        if (live_feed.isOpened()) {
            // Width and height are both requested as getSize(), so frames are requested square; a
            // size of 480 requests 480x480.
            live_feed.set(Videoio.CAP_PROP_FRAME_WIDTH, imageSize.getSize());
            live_feed.set(Videoio.CAP_PROP_FRAME_HEIGHT, imageSize.getSize());
            live_feed.set(Videoio.CAP_PROP_EXPOSURE, 3);

            try {
                live_feed.read(raw);

                MatOfByte byteMat = new MatOfByte();

                if (color) {
                    Imgcodecs.imencode(".jpg", raw, byteMat);
                } else {
                    // Converts in place, replacing the colour frame with a single-channel one before
                    // encoding.
                    Imgproc.cvtColor(raw, raw, Imgproc.COLOR_BGR2GRAY);
                    Imgcodecs.imencode(".jpg", raw, byteMat);
                }

                byte[] byteArray = byteMat.toArray();
                image = ImageIO.read(new ByteArrayInputStream(byteArray));
            } catch (IOException e) {
                System.out.println("Failed to read image!");
                throw e;
            } finally {
                live_feed.release();
            }
        } else {
            // takeStill and takeGrayscaleStill catch this exception and return null.
            throw new IOException("The camera could not be accessed. Is it enabled?");
        }
    }
}
