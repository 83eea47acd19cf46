package domestic;

import app.core.StateHolder;

public final class DomesticKind extends StateHolder {

    /**
     * Shared instance; the string passed to StateHolder identifies this kind.
     */
    public static final DomesticKind DOMESTIC = new DomesticKind("Domestic");

    public DomesticKind(String str) {
        super(str);
    }
}
