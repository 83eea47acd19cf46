/*
 * Abstract binding for a list screen that keeps final references to a container, a title and a
 * RecyclerView. A subclass takes these from its mapped views and passes them in.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBindingBase extends androidx.databinding.ViewDataBinding {
    public static final int NO_ID;
    public final LinearLayout container;
    public final RecyclerView recycler;
    public final TextView title;

    static {
        NO_ID = 0;
    }

    public ListBindingBase(View view, LinearLayout container, TextView title, RecyclerView recycler) {
        // Passes no binding component and zero observed local fields, which fits subclasses whose
        // onFieldChange never reports a change.
        super(null, view, 0);
        this.container = container;
        this.title = title;
        this.recycler = recycler;
    }
}
