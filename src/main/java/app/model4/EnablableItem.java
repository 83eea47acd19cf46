package app.model4;

import android.os.Parcelable;

import app.backdrop.ComponentMapper;

public abstract class EnablableItem implements Parcelable {

    public static final ComponentMapper COMPONENT_MAPPER = new ComponentMapper(26);

    /**
     * True only for OuterMode or MiniAppMode, each reading its own clearFlows; any other subtype
     * gives false.
     */
    public boolean isEnabled() {
        MiniAppMode rpoInfo = null;
        OuterMode rpoInfo2 = this instanceof OuterMode ? (OuterMode) this : null;
        if (rpoInfo2 == null) {
            if (this instanceof MiniAppMode) {
                rpoInfo = (MiniAppMode) this;
            }
            return rpoInfo != null ? rpoInfo.clearFlows : false;
        }
        return rpoInfo2.clearFlows;
    }
}
