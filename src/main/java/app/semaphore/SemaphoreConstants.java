package app.semaphore;

import app.json2.Symbol;

import coroutines.internal.SystemProperties;

public abstract class SemaphoreConstants {
    /**
     * Both values come from system properties, so a JVM flag can change them.
     */
    public static final int MAX_SPIN_CYCLES = SystemProperties.readIntProperty(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
    public static final Symbol PERMIT = new Symbol("PERMIT", 2);
    public static final Symbol TAKEN = new Symbol("TAKEN", 2);
    public static final Symbol BROKEN = new Symbol("BROKEN", 2);
    public static final Symbol CANCELLED = new Symbol("CANCELLED", 2);
    /**
     * Read once at class initialisation; every segment array uses this length.
     */
    public static final int SEGMENT_SIZE = SystemProperties.readIntProperty(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
