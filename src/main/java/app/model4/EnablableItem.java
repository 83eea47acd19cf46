/*
 * Parcelable base whose isEnabled returns getClearFlows from an OuterMode or MiniAppMode instance,
 * checking OuterMode first. For any other subtype it returns false unless a subclass overrides it.
 */
package app.model4;

import android.os.Parcelable;

public abstract class EnablableItem implements Parcelable {

    public boolean isEnabled() {
        MiniAppMode rpoInfo = null;
        OuterMode rpoInfo2 = this instanceof OuterMode ? (OuterMode) this : null;
        if (rpoInfo2 == null) {
            if (this instanceof MiniAppMode) {
                rpoInfo = (MiniAppMode) this;
            }
            return rpoInfo != null ? rpoInfo.getClearFlows() : false;
        }
        return rpoInfo2.getClearFlows();
    }
}
