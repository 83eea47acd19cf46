/*
 * Pairs a text with a long timestamp, which the constructor takes first.
 */
package app.remote;

public final class CacheMetadata {
    public final String text;
    public final long timestamp;

    public CacheMetadata(long j, String str) {
        this.text = str;
        this.timestamp = j;
    }
}
