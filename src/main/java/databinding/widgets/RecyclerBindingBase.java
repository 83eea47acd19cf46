/*
 * Holds the recycler view for its subclass and passes the root view to ViewDataBinding without a
 * binding component.
 */
package databinding.widgets;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBindingBase extends ViewDataBinding {

    /**
     * Zero local observed fields are tracked.
     */
    public static final int DEFAULT_INDEX = 0;

    public final RecyclerView recyclerView;

    public RecyclerBindingBase(View view, RecyclerView recycler) {
        super((Object) null, view, DEFAULT_INDEX);
        this.recyclerView = recycler;
    }
}
