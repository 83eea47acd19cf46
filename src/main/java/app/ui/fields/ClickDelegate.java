/*
 * Click listener that forwards clicks to the owning ParkingNumberField's geoLocationClickListener
 * function.
 */
package app.ui.fields;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickDelegate implements View.OnClickListener {
    public final int mode;

    public final ParkingNumberField owner;

    public ClickDelegate(ParkingNumberField instance, int mode) {
        this.mode = mode;
        this.owner = instance;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so one assigned after this delegate was created is
        // still used. If none is set, the click does nothing, and both modes behave alike.
        switch (this.mode) {
            case 0:
                Function0 listener = this.owner.geoLocationClickListener;
                if (listener != null) {
                    listener.invoke();
                }
                return;
            default:
                Function0 otherListener = this.owner.geoLocationClickListener;
                if (otherListener != null) {
                    otherListener.invoke();
                }
        }
    }

}
