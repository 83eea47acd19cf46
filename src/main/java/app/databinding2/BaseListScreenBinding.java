/*
 * Stores the empty-state frame, the recycler list and the swipe-to-refresh layout of a list
 * screen, which a subclass maps from the inflated view and passes in once.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class BaseListScreenBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final FrameLayout emptyLayout;
    public final RecyclerView list;
    public final SwipeRefreshLayout refreshLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public BaseListScreenBinding(View view, FrameLayout view1, RecyclerView view2, SwipeRefreshLayout view3) {
        // No data binding component and zero observed fields.
        super(null, view, 0);
        this.emptyLayout = view1;
        this.list = view2;
        this.refreshLayout = view3;
    }
}
