/*
 * Concrete binding for a subscriptions screen built from design-system views: a scroll view, a
 * skeleton list, an unavailable state, a search bar, a pull-to-refresh and two widgets. The caller
 * passes all of them in, and they are handed to SubscriptionsRedesignBindingBase. With no
 * variables, executeBindings only clears the flag that invalidateAll sets.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import kz.garroro.core.ui.design_system.core_components.DsPullRefresh;
import kz.garroro.core.ui.design_system.core_components.DsSearchBar;
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList;
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable;
import kz.garroro.mobile.payments.main.view.subscriptions.widgets.PcmWidget;
import kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.SubscriptionsWidgetRedesign;

public final class SubscriptionsRedesignBinding extends SubscriptionsRedesignBindingBase {

  /**
   * Created in this initializer and filled by the static block below. That order holds because
   * static initializers run in textual order. It maps seven view ids to binding indices 1 to 7.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  /**
   * Zero at construction, so hasPendingBindings is false until invalidateAll runs.
   */
  public long dirtyFlags;

  static {
    viewIdMap.put(2131363664, 1);
    viewIdMap.put(2131362313, 2);
    viewIdMap.put(2131362543, 3);
    viewIdMap.put(2131363400, 4);
    viewIdMap.put(2131363843, 5);
    viewIdMap.put(2131362548, 6);
    viewIdMap.put(2131362557, 7);
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // This class has no variables; every call returns true and changes nothing.
    return true;
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never marks the binding dirty.
    return false;
  }

  public SubscriptionsRedesignBinding(View view, NestedScrollView scrollView, DsSkeletonList list,
      DsUnavailable unavailable, PcmWidget widget, DsSearchBar bar, SubscriptionsWidgetRedesign redesign,
      DsPullRefresh refresh) {
    // The views are stored by the base class, and no rebind is requested until invalidateAll.
    super(view, scrollView, list, unavailable, widget, bar, redesign, refresh);
  }
}
