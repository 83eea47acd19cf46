/*
 * Stateless screen event used through the shared instance; every LoadStarted equals any other and
 * hashes to a fixed constant.
 */
package app.events3;

public final class LoadStarted extends ScreenEvent {
    public static final LoadStarted instance = new LoadStarted();

    public boolean equals(Object obj) {
        return this == obj || (obj instanceof LoadStarted);
    }

    public int hashCode() {
        return -1570864762;
    }

    public String toString() {
        return "LoadStarted";
    }
}
