package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.c_2;

/**
 * Holds a layout whose only exposed view is its root linear layout.
 */
public abstract class BaseLinearBinding extends c_2 {
    public static final int DEFAULT_FLAGS;

    public final LinearLayout rootLayout;

    static {
        DEFAULT_FLAGS = 0;
    }

    public BaseLinearBinding( View rootView, LinearLayout rootLayout ) {
        // rootLayout is the view in slot 0.
        super( 0, rootView, null );
        this.rootLayout = rootLayout;
    }
}
