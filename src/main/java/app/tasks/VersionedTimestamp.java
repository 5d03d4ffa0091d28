/*
 * Holds an integer version and a Date, both assigned once in the constructor and never reassigned.
 */
package app.tasks;

import java.util.Date;

public final class VersionedTimestamp {

    public final int version;
    public final Date timestamp;

    // The third argument is not used.
    public VersionedTimestamp(int version, Date timestamp, int unused) {
        this.version = version;
        this.timestamp = timestamp;
    }
}
