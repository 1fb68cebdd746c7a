/*
 * Gives each still size the side of its square image, so MEDIUM yields a 480x480 still, as
 * CameraTest checks.
 */
package mironex;

/**
 * Sizes of the square still images taken by the camera.
 */
public enum ImageSize {
    SMALL(240),
    MEDIUM(480),
    LARGE(720);

    private final int size;

    ImageSize(int size) {
        this.size = size;
    }

    /**
     * @return The width and height of the image in pixels.
     */
    public int getSize() {
        return size;
    }
}
