/*
 * Abstract data-binding class for a list screen that keeps the RecyclerView and SwipeRefreshLayout
 * of the inflated layout. Its inflate method builds one through ViewDataBinding.inflateInternal
 * with the default binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class ListScreenBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;
    public static final int DEFAULT_STATE = 0;

    public ListScreenBinding(View root, FloatingActionButton fab, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        // No binding component is stored, and the binding watches zero observable fields.
        super(null, root, 0);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    /** Inflates the services page (garroro_services_page_fragment) in the form data binding generates. */
    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The returned instance is the concrete subclass that the data binding mapper creates for
        // this layout.
        return ViewDataBinding.<ListScreenBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.garroro_services_page_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
