// Stand-in for OpenCV's VideoCapture, for machines without a camera: the camera sees the image file
// that the system property camera.image names. Compiled with the tests only, so that it comes before
// OpenCV's own class on the test and example class path.
package org.opencv.videoio;

import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

public class VideoCapture {

    private final Mat scene;
    private double width, height;

    /**
     * Opens the camera; it is not opened when camera.image is unset or its file can't be read.
     */
    public VideoCapture(int index) {
        String file = System.getProperty("camera.image");
        // The camera index is ignored: unlike OpenCV's VideoCapture, which opens the camera device
        // with that index, this stub reads the image file named by camera.image, once, when it is
        // constructed.
        scene = file == null ? new Mat() : Imgcodecs.imread(file);
        width = scene.cols();
        height = scene.rows();
    }

    public boolean isOpened() {
        return !scene.empty();
    }

    /**
     * Takes the requested frame width and height; other properties are not supported.
     */
    public boolean set(int propId, double value) {
        if (propId == Videoio.CAP_PROP_FRAME_WIDTH) {
            width = value;
        } else if (propId == Videoio.CAP_PROP_FRAME_HEIGHT) {
            height = value;
        } else
            return false;
        return true;
    }

    /**
     * Delivers the image as a frame at the requested width and height.
     */
    public boolean read(Mat image) {
        if (scene.empty())
            return false;
        Imgproc.resize(scene, image, new Size(width, height));
        return true;
    }

    public void release() {
        scene.release();
    }
}
