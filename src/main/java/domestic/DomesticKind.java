package domestic;

import app.core.StateHolder;

public final class DomesticKind extends StateHolder {

    /**
     * Shared instance; the string passed to StateHolder identifies this kind.
     */
    public static final DomesticKind DOMESTIC = new DomesticKind("Domestic");

    /**
     * The same instance under the name the domestic component (ChatScreenBinding variant 9)
     * registers its factories into and releases.
     */
    public static final DomesticKind registry = DOMESTIC;

    public DomesticKind(String str) {
        super(str);
    }
}
