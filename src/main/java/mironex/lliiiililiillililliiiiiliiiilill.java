/*
 * Guards against a second running API with a file in the temporary directory. Checking, creating
 * and deleting the file are separate calls, and creation fails when the file already exists.
 */
package mironex;

import java.io.File;
import java.io.IOException;

/**
 * Handles the lockfile that keeps a single instance of the MiroNex API running.
 */
enum lliiiililiillililliiiiiliiiilill {
    INSTANCE;

    // The lockfile lies in the temporary directory
    private final File lockfile = new File(System.getProperty("java.io.tmpdir"), "mironex.lock");

    /**
     * @return Whether the lockfile exists.
     */
    final boolean liliiiliilliiiilliiiiiilllliilii() {
        return lockfile.exists();
    }

    /**
     * Creates the lockfile.
     *
     * @throws IOException Thrown if the lockfile could not be created.
     */
    final void llilililiiillillllllliliillliill() throws IOException {
        if (!lockfile.createNewFile()) {
            throw new IOException("The lockfile already exists.");
        }
    }

    /**
     * Deletes the lockfile.
     */
    final void illillliilllillillililliiiliilli() {
        lockfile.delete();
    }
}
