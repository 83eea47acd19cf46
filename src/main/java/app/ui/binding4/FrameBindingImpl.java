/*
 * Concrete binding that maps its layout into three slots, passes slot 0 as a FrameLayout to
 * BaseSimpleBinding, clears that view's tag and tags the root. With no variables, executeBindings
 * only resets the dirty flag and invalidateAll sets it and requests a rebind.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public final class FrameBindingImpl extends BaseSimpleBinding {
  public FrameBindingImpl(View view) {
    this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 3, null, viewIdMap));
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }

    return false;
  }

  private FrameBindingImpl(View view, Object[] objArr) {
    // Slot 0 is cast to FrameLayout, so a mapped view of another type throws ClassCastException
    // while the binding is built.
    super(view, (FrameLayout) objArr[0]);
    ((FrameLayout) this.content).setTag(null);
    setRootTag(view);
    synchronized (this) {
      // The dirty flag lets requestRebind schedule the first pass.
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  /**
   * The constructor changes this -1 to 1 after the initializer runs.
   */
  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.firstView, 1);
    viewIdMap.put(R.id.secondView, 2);
  }

  @Override
  public final boolean setVariable(int bindingField, Object obj) {
    return true;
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
    return false;
  }
}
