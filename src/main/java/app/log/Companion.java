package app.log;

/**
 * The delegate every Logger2 shares: the first Logger2 built creates it, under a lock on this
 * class, and keeps it in instance.
 */
public final class Companion {
    public static Companion instance;
}
