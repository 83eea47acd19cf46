/*
 * Concrete binding that maps its layout into three slots, passes the RecyclerView in slot 2 and
 * the TextView in slot 1 to RecyclerTextBinding, clears the tag on the LinearLayoutCompat in slot
 * 0 and tags the root. With no variables, executeBindings only clears the dirty flag and
 * invalidateAll sets it and requests a rebind.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutBindingImpl extends RecyclerTextBinding {
  public RecyclerLayoutBindingImpl(View view) {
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

  private RecyclerLayoutBindingImpl(View view, Object[] objArr) {
    // Slots match viewIdMap, recyclerView at 2 and emptyText at 1, passed in this order because
    // the base takes the RecyclerView first.
    super(view, (RecyclerView) objArr[2], (TextView) objArr[1]);
    ((LinearLayoutCompat) objArr[0]).setTag(null);
    setRootTag(view);
    // Setting a flag lets requestRebind schedule the initial pass.
    synchronized (this) {
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  /**
   * Replaced by 1 in the constructor once this initializer has run.
   */
  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.emptyText, 1);
    viewIdMap.put(R.id.recyclerView, 2);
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
