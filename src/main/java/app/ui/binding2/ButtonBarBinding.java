/*
 * Abstract binding that keeps a bar's container layout and action button as the caller passes
 * them, and gives ViewDataBinding no binding component.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public abstract class ButtonBarBinding extends androidx.databinding.ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final Button actionButton;
    public final LinearLayout container;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public ButtonBarBinding(View _root, LinearLayout container, Button actionButton) {
        // Zero observable local fields, the same value that LOCAL_FIELD_COUNT holds.
        super(null, _root, 0);
        this.container = container;
        this.actionButton = actionButton;
    }
}
