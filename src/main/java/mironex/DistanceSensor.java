package mironex;

import com.pi4j.io.a.liiiilliliiiilliilliiililiililli;
import com.pi4j.io.a.lliiililiilililiiiiiiiiiillilili;

import java.io.IOException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

/**
 * Utility class that handles the ultrasonic sensor on the MiroNex.
 *
 * <p>WARNING: This is NOT recommended for users to tamper with. Please use the method in the
 * <code>MiroNexAPI</code> to handle the ultrasonic sensor.
 */
enum DistanceSensor {
    INSTANCE;

    /**
     * This counts loop iterations, not time. Each iteration is a pin read plus busyWait(1), so the
     * wall-clock limit varies with the machine.
     */
    final private int timeout = 1500000; // Maximum number of busy-wait iterations
    private com.pi4j.io.a.iliilliiiliiliiliiiiiilllllliiii context = com.pi4j.io.a.llilililiiillillllllliliillliill.iliilliiiliiliiliiiiiilllllliiii();
    private com.pi4j.io.a.ilililliliiliiiillililililliiill trigger = context.llilililiiillillllllliliillliill(
            lliiililiilililiiiiiiiiiillilili.liiiilliliiiilliilliiililiililli);
    private com.pi4j.io.a.liiliilillliliiliiiililllliiiiii echo;

    {
        // This initializer runs after the field initializers above, so context and trigger already
        // exist here.
        trigger.iliilliiiliiliiliiiiiilllllliiii(Boolean.TRUE,
                liiiilliliiiilliilliiililiililli.LOW);
        echo = context.iliilliiiliiliiliiiiiilllllliiii(lliiililiilililiiiiiiiiiillilili.liiliilillliliiliiiililllliiiiii);
        trigger.iiilillilillilililllliiiiillilli();
    }

    /**
     * Returns the median of 5 distance readings.
     *
     * @return Median distance.
     * @throws IOException Cannot get a reading from the distance sensor.
     */
    final double measure() throws IOException {
        double[] dist;
        // Five readings give the median an odd count, so it is a single middle value.
        dist = new double[5];
        for (int i = 0; i < dist.length; i++)
            dist[i] = readDistance();
        return median(dist);
    }

    /**
     * Finds the median in an array of <code>double</code> datatype.
     *
     * @return double Median value.
     */
    final double median(double[] m) {
        double middle;
        // The array is sorted in place, which reorders the caller's array. For example,
        // {3,1,4,1,5} becomes {1,1,3,4,5} with median 3. An empty array fails with
        // ArrayIndexOutOfBoundsException.
        Arrays.sort(m);
        if (m.length % 2 == 0) {
            middle = (m[m.length / 2] + m[m.length / 2 - 1]) / 2.0;
        } else
            middle = m[m.length / 2];
        return middle;
    }

    /**
     * Sends a logic HIGH pulse to the sensor's trigger pin and times the pulse on the echo pin,
     * whose width corresponds to the distance between the MiroNex and the nearest object.
     *
     * <p>WARNING: This function returns a value that has not undergone any processing. It can be
     * inaccurate.
     *
     * @return The estimated distance to an obstacle.
     * @throws IOException Thrown if read timeout occurs.
     */
    final double readDistance() throws IOException {
        long count, count2; // Counter to act as timer
        double distance; // Distance to obstacle
        Instant start, end; // Timestamps around the measurement
        long delta; // Time taken for echo pulse to reach detector
        count = count2 = 0;

        // Create a 10us long pulse on the trigger pin
        try {
            trigger.lillllilllliliillliiliilliililll();
            // Requests 10 000 ns (10 µs); the actual sleep can be longer.
            Thread.sleep(0, 10000);
            trigger.iiilillilillilililllliiiiillilli();
        } catch (InterruptedException e) {
            throw new IOException("Unable to get a reading from the sensor");
        }

        // Now wait with a timeout for the echo to get to high
        while (echo.iilliilllllilliiilliillliillilil()) {
            busyWait(1);
            count++;
            // count and count2 are separate, so each wait phase gets its own budget of timeout
            // iterations.
            if (count == timeout)
                throw new IOException("Unable to get a reading from the sensor");
        }

        // The interval is the echo high time alone
        start = Instant.now(); // Get the current time

        // Now wait with a timeout for the echo to get to low
        while (echo.ililiiiliilllilliiilillilllilill()) {
            busyWait(1);
            count2++;
            if (count2 == timeout)
                throw new IOException("Unable to get a reading from the sensor");
        }

        end = Instant.now(); // Get the current time again
        delta = ChronoUnit.MICROS.between(start, end); // Calculate the time once the echo pin toggled low

        // The divisions keep the fraction; for example, 11 629 / 58.0 / 10 = 20.05.
        distance = delta / 58.0 / 10; // Convert the elapsed time to a distance

        return distance;
    }

    /**
     * Wait a specific amount of nanoseconds. This is a primitive busy wait loop.
     *
     * @param nanos <code>long</code> nanoseconds to wait for.
     */
    private static void busyWait(long nanos) {
        long deadline;
        // This spins on System.nanoTime. With nanos = 1, it returns almost at once.
        deadline = System.nanoTime() + nanos;
        while (deadline > System.nanoTime());
    }

}
