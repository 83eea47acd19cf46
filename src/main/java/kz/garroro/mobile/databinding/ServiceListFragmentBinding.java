/*
 * Exposes the views of the service list screen as final public fields: a search button, a
 * swipe-to-refresh container with its recycler, and a partnership block with a title and a button.
 * It also offers static factories for R.layout.service_list_fragment. The inflate overloads differ
 * in whether a parent and attach flag are given and whether a component is passed; those without a
 * component use DataBindingUtil.getDefaultComponent(). bind attaches a binding to a view already
 * inflated from that layout.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.widgets.SearchButton;

public abstract class ServiceListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutPartnership;

  @NonNull
  public final TextView partnershipButton;

  @NonNull
  public final TextView partnershipTitle;

  @NonNull
  public final SearchButton searchView;

  @NonNull
  public final RecyclerView serviceRecycler;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * The parameters are in alphabetical field order, so the subclass must pass each view from the
   * slot the id map gives it, not in layout order.
   */
  protected ServiceListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutPartnership, TextView partnershipButton, TextView partnershipTitle,
      SearchButton searchView, RecyclerView serviceRecycler, SwipeRefreshLayout swipeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutPartnership = layoutPartnership;
    this.partnershipButton = partnershipButton;
    this.partnershipTitle = partnershipTitle;
    this.searchView = searchView;
    this.serviceRecycler = serviceRecycler;
    this.swipeLayout = swipeLayout;
  }

  @NonNull
  public static ServiceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This route and the one-argument route both resolve the layout resource here, so changing the
    // layout id means changing all of them.
    return ViewDataBinding.<ServiceListFragmentBinding>inflateInternal(inflater, R.layout.service_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ServiceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ServiceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller adds the root view.
    return ViewDataBinding.<ServiceListFragmentBinding>inflateInternal(inflater, R.layout.service_list_fragment, null, false, component);
  }

  public static ServiceListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ServiceListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast, so view must be a root from service_list_fragment.
    return (ServiceListFragmentBinding)bind(component, view, R.layout.service_list_fragment);
  }
}
