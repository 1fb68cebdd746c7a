package mironex;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import nu.pattern.OpenCV;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.objdetect.QRCodeDetector;
import org.opencv.videoio.VideoCapture;
import org.opencv.videoio.Videoio;

class QRHandler {

    private String decodedText;

    QRHandler() {
        // Loads the native OpenCV library, which must happen before any Mat or VideoCapture is
        // created.
        OpenCV.loadLocally();
    }

    /**
     * Captures a single frame of live feed, converts it to YUV, and returns a BufferedImage of it.
     * @return The decoded BufferedImage object.
     * @throws IOException If the camera is unavailable.
     */
    BufferedImage capture() throws IOException {
        VideoCapture live_feed;
        live_feed = new VideoCapture(0);
        Mat raw = new Mat();
        Mat converted = new Mat();
        if (live_feed.isOpened()) {
            // These settings are requests to the camera; the delivered frame can have a different
            // size.
            live_feed.set(Videoio.CAP_PROP_FRAME_WIDTH, 640);
            live_feed.set(Videoio.CAP_PROP_FRAME_HEIGHT, 480);
            live_feed.set(Videoio.CAP_PROP_AUTO_EXPOSURE, 3);

            try {
                live_feed.read(raw);

                MatOfByte byteMat = new MatOfByte();

                // The frame is converted to YUV before encoding, so the returned BufferedImage holds
                // YUV channel values rather than RGB colours.
                Imgproc.cvtColor(raw, converted, Imgproc.COLOR_BGR2YUV);

                Imgcodecs.imencode(".jpg", converted, byteMat);

                byte[] byteArray = byteMat.toArray();
                return ImageIO.read(new ByteArrayInputStream(byteArray));
            } finally {
                live_feed.release();
            }
        }
        else {
            throw new IOException("The camera could not be accessed. Is it enabled?");
        }
    }

    /**
     * Decodes a QR code in a given image to a string.
     * @param inputImg the image to be decoded.
     * @return a string of the decoded image.
     * @throws IOException If the image could not be encoded for decoding.
     */
    String decode(BufferedImage inputImg) throws IOException {
        QRCodeDetector QRDecoder = new QRCodeDetector();

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The image goes through a JPEG encode and decode to become a Mat, so it is lossy compared
        // with the input image.
        if (!ImageIO.write(inputImg, "jpg", output))
            throw new IOException("The image could not be encoded for decoding.");
        byte[] byteImg = output.toByteArray();

        // Grayscale images are decoded to three channels as well
        Mat matImg = Imgcodecs.imdecode(new MatOfByte(byteImg), Imgcodecs.IMREAD_COLOR);
        Mat colourImg = new Mat();
        Mat singleChImg = new Mat();

        if (!matImg.empty()) {
            // Keep only the luma channel for detection
            Imgproc.cvtColor(matImg, colourImg, Imgproc.COLOR_BGR2YUV);
            // Channel 0 of YUV is the luma, which is what the detector receives.
            Core.extractChannel(colourImg, singleChImg, 0);

            // The field keeps the most recent decoded text between calls on this handler.
            decodedText = QRDecoder.detectAndDecode(singleChImg);
            if (!decodedText.isEmpty()) {
                return decodedText;
            }
        }
        else {
            // This is an unchecked exception, so callers that catch only IOException do not handle
            // it.
            throw new IllegalArgumentException("Image provided does not contain any data.");
        }

        return "";
    }

    /**
     * Debugging method to save a Mat to a file.
     * @param mat the Mat to be saved.
     */
    void saveImage(Mat mat) {
        // File names use whole seconds, so two saves within the same second write to the same
        // file.
        long currentTime = System.currentTimeMillis()/1000;
        Imgcodecs.imwrite(currentTime + ".bmp", mat);
    }
}
