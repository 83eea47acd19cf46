/*
 * Binds a SelectOptionFailedObj to the widget_select_search_failed layout. setObj or setVariable
 * stores the object, sets dirty bit 0x1 and schedules a rebind, while invalidateAll sets 0x2.
 * executeBindings then reads the object's search text and two visibility values. It applies them
 * to the empty-search TextView and to the inner LinearLayout. The dirty flags are shared state
 * guarded by synchronizing on the binding, and executeBindings takes and clears them in one locked
 * step.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.process.view.SelectOptionFailedObj;

public class WidgetSelectSearchFailedBindingImpl extends WidgetSelectSearchFailedBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because all three views are found without id lookups: the root in slot 0, the TextView in
   * slot 1 and the inner layout in slot 2.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * The inner LinearLayout whose visibility follows getFailedViewVisibility.
   */
  @NonNull
  private final LinearLayout mboundView2;

  public WidgetSelectSearchFailedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root layout, the empty-search TextView and the inner layout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private WidgetSelectSearchFailedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    // Tags on all three mapped views are cleared after mapBindings has used them.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.searchEmptyView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 marks a full rebind; executeBindings treats it the same as 0x1 because it tests
        // against the combined mask 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the property id of obj, the same id setObj passes to notifyPropertyChanged; any other
    // id is refused with false.
    if (2 == variableId) {
      setObj((SelectOptionFailedObj) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setObj(@Nullable SelectOptionFailedObj Obj) {
    // The field is written before the flag so that a rebind triggered by this call sees the new
    // object.
    this.mObj = Obj;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies property listeners first, then schedules the rebind that copies the new values into
    // the views.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared in one locked step, so a setObj that arrives during the
    // rebind sets a fresh bit and schedules another rebind instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        // A visibility of 0 is View.VISIBLE, so when obj is null both views stay visible.
        int obj_failedViewVisibility = 0;
        int obj_searchEmptyViewVisibility = 0;
        SelectOptionFailedObj obj = mObj;
        String objSearchText = null;
        String searchEmptyViewText = null;

        // Example: after setObj the flags are 0x1, and 0x1 & 0x3 = 0x1 is nonzero; after
        // invalidateAll they are 0x2, which also passes; only 0 skips the update.
        if ((dirtyFlags & 0x3L) != 0) {
                if (obj != null) {
                    objSearchText = obj.getSearchText();
                    obj_searchEmptyViewVisibility = obj.getSearchEmptyViewVisibility();
                    obj_failedViewVisibility = obj.getFailedViewVisibility();
                }

                // The message is formatted even when obj is null, in which case null is passed as
                // the format argument.
                searchEmptyViewText = this.searchEmptyView.getResources().getString(R.string.search_empty, objSearchText);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The visibility values come straight from the object, so it must supply View
            // constants such as VISIBLE or GONE.
            this.mboundView2.setVisibility(obj_failedViewVisibility);
            this.searchEmptyView.setVisibility(obj_searchEmptyViewVisibility);
            TextViewBindingAdapter.setText(this.searchEmptyView, searchEmptyViewText);
        }
  }
  // dirty flag: 0x1L obj changed, 0x2L full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
