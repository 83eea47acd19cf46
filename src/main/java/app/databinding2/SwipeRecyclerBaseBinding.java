package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler;

/**
 * Base binding holding a title and a swipe recycler supplied by subclasses.
 */
public abstract class SwipeRecyclerBaseBinding extends androidx.databinding.ViewDataBinding {
    public static final int NO_ID;
    public final SwipeRecycler recycler;
    public final TextView title;

    static {
        // Zero is kept as a constant.
        NO_ID = 0;
    }

    /**
     * Inflates R.layout.swipe_recycler_base (a LinearLayout root tagged for mapBindings, the title and the
     * recycler) into a SwipeRecyclerBinding, as TitleBaseBinding does for its layout; the root is added
     * to parent only when attachToParent is set.
     */
    public static SwipeRecyclerBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.swipe_recycler_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SwipeRecyclerBinding(root);
    }

    public SwipeRecyclerBaseBinding(View view, TextView title, SwipeRecycler recycler) {
        super(null, view, 0);
        this.title = title;
        this.recycler = recycler;
    }
}
