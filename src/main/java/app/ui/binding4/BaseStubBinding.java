package app.ui.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.c_2;

/**
 * Holds only a root linear layout; the subclass passes that layout in directly.
 */
public abstract class BaseStubBinding extends c_2 {
    public static final int DEFAULT_FLAGS;
    public final LinearLayout rootLayout;

    static {
        DEFAULT_FLAGS = 0;
    }

    public BaseStubBinding( View rootView, LinearLayout rootLayout ) {
        super( 0, rootView, null );
        this.rootLayout = rootLayout;
    }
}
