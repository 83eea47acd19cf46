package app.flags2;

// A pair of boolean flags; setting both at once is rejected.
public class BoolPair {
    public final boolean first;
    public final boolean second;

    /**
     * Both flags false, so this construction always passes the check.
     */
    public static final DefaultPair DEFAULT = new DefaultPair(false, false);

    static {
        // Each single-flag combination is built once at class load; neither can throw.
        new BoolPair(true, false);
        new BoolPair(false, true);
    }

    public BoolPair(boolean first, boolean second) {
        this.first = first;
        this.second = second;
        // Fields are assigned before the check, but a rejected instance is never returned.
        if (first && second) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }
}
