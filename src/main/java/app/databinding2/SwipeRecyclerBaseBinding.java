package app.databinding2;

import android.view.View;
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

    public SwipeRecyclerBaseBinding(View view, TextView title, SwipeRecycler recycler) {
        super(null, view, 0);
        this.title = title;
        this.recycler = recycler;
    }
}
