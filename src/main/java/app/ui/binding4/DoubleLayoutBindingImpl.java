/*
 * Concrete binding that maps views across an array of roots into four slots, takes slots 0 and 1
 * as the first and second rows, clears their tags and registers every root. Having no variables,
 * executeBindings only resets the dirty flag and invalidateAll sets it and requests a rebind.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Built from several root views rather than one, so it uses the array-based lookup mapBindings and setRootTag.
 */
public final class DoubleLayoutBindingImpl extends DoubleLayoutBinding {
  public DoubleLayoutBindingImpl(View[] views) {
    this(views, androidx.databinding.ViewDataBinding.mapBindings(null, views, 4, null, viewIdMap));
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

  private DoubleLayoutBindingImpl(View[] views, Object[] objArr) {
    // views[0] becomes the root handed to the base class, so an empty array fails here with an
    // index error.
    super(views[0], (LinearLayout) objArr[0], (LinearLayout) objArr[1]);
    this.firstRow.setTag(null);
    this.secondRow.setTag(null);
    // The array form tags each root in views, not only the first.
    setRootTag(views);
    synchronized (this) {
      // Marks the binding dirty so the requestRebind call below schedules an initial pass.
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.secondRow, 2);
    viewIdMap.put(R.id.firstRow, 3);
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
