package app.databinding2;

import android.view.View;
import android.widget.TextView;

/**
 * Base binding holding only a title view.
 */
public abstract class TitleBaseBinding extends androidx.databinding.ViewDataBinding {
    public static final int NO_ID;
    public final TextView title;

    static {
        // Zero is kept as a constant.
        NO_ID = 0;
    }

    public TitleBaseBinding(View view, TextView title) {
        super(null, view, 0);
        this.title = title;
    }
}
