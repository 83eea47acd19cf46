/*
 * Callback that handles both a failure and a loaded typeface by asking the requester held in
 * fontRequester.target whether it accepts a typeface, and if so calls setResolved(false) on it.
 * Once cancelled is set, both methods do nothing.
 */
package app.typography;

import android.graphics.Typeface;

import app.platform.FontRequester;
import app.util3.AppHelpers;
import delegates.AmplitudeManager;

public final class TypefaceResultCallback extends AppHelpers {

    public final AmplitudeManager fontRequester;
    public boolean cancelled;
    public final Typeface typeface;

    public TypefaceResultCallback(AmplitudeManager fontRequester, Typeface typeface) {
        this.typeface = typeface;
        this.fontRequester = fontRequester;
    }

    @Override
    public final void setStyle(int reason) {
        if (!this.cancelled) {
            FontRequester requester = (FontRequester) this.fontRequester.target;
            // On failure it checks the typeface given at construction, not a loaded one.
            if (requester.checkTypeface(typeface)) requester.setResolved(false);
        }
    }

    @Override
    public final void setTypeface(Typeface loaded, boolean immediate) {
        if (!this.cancelled) {
            FontRequester requester = (FontRequester) this.fontRequester.target;
            if (requester.checkTypeface(loaded)) requester.setResolved(false);
        }
    }
}
