package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

    /**
     * Inflates R.layout.title_base (its root tagged for mapBindings, the title at tvTitleBase) into a
     * TextItemBinding; the root is added to parent only when attachToParent is set.
     */
    public static TitleBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.title_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new TextItemBinding(root);
    }

    public TitleBaseBinding(View view, TextView title) {
        super(null, view, 0);
        this.title = title;
    }
}
