package app.log;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 *
 * Provides base functions for logger. Holds a shared delegate.
 *
 */
public final class Logger2 {
    /**
     * logging is off by default
     */
    public boolean enabled = false;
    public final Companion delegate;
    /**
     * Lazily created by getInstance; volatile so a thread that sees a non-null value also sees the
     * fully constructed object.
     */
    public volatile static Logger2 instance = null;

    /**
     * Double-checked locking: the unlocked read keeps the common path lock-free, and the second
     * check under the lock stops two racing threads from each creating an instance.
     */
    public static Logger2 getInstance() {
        if (instance == null) {
            synchronized (Logger2.class) {
                /* check again as multiple threads
                 * can reach above step */
                if (instance == null)
                    instance = new Logger2();
            }
        }
        return instance;
    }

    /**
     * Uses the shared delegate instance, creating it on first use
     */
    public Logger2() {
        // Every Logger2, including ones built directly with new, shares the single Companion held
        // in Companion.instance.
        Companion shared;
        // Locking on Companion.class keeps two concurrent constructors from each creating their
        // own Companion.
        synchronized (Companion.class) {
            if (Companion.instance == null) {
                Companion.instance = new Companion();
            }
            shared = Companion.instance;
        }
        delegate = shared;
    }

    /**
     * Does nothing either way; the enabled check guards an empty body.
     */
    public final void flush() {
        if (enabled) {
        }
    }

    /**
     * Verbose log level
     *
     * @param message log message
     * @param args    message args
     */
    public final void logVerbose(@NonNull String message, Object... args) {
        // The formatted string is discarded, so this only costs time and can throw on a bad format
        // or mismatched args when enabled.
        if (enabled) {
            // Locale.ENGLISH keeps number formatting independent of the device locale.
            String.format(Locale.ENGLISH, message, args);
        }
    }

    /**
     * Debug log level
     *
     * @param message log message
     * @param args    message args
     */
    public final void logDebug(@NonNull String message, Object... args) {
        if (enabled) {
            String.format(Locale.ENGLISH, message, args);
        }
    }

    /**
     * Info log level
     *
     * @param message log message
     * @param args    message args
     */
    public final void logInfo(@NonNull String message, Object... args) {
        if (enabled) {
            String.format(Locale.ENGLISH, message, args);
        }
    }

    /**
     * Like flush, this has no effect whether or not logging is enabled.
     */
    public final void reset() {
        if (enabled) {
        }
    }

    /**
     * Warning log level
     *
     * @param message log message
     * @param args    message args
     */
    public final void logWarning(@NonNull String message, Object... args) {
        if (enabled) {
            String.format(Locale.ENGLISH, message, args);
        }
    }
}
