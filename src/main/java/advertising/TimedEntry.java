/*
 * Holds an immutable integer id with a long timestamp, plus one shared mapper built with 29.
 */
package advertising;

import app.mapping.JsonModelMapper;

public final class TimedEntry {
    public static final JsonModelMapper DEFAULT = new JsonModelMapper(29);

    public final int id;
    public final long timestamp;

    public TimedEntry(int i, long j) {
        this.id = i;
        this.timestamp = j;
    }
}
