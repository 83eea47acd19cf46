/*
 * Concrete binding that maps its layout into three slots, uses slots 1 and 2 as the first and
 * second TextViews and clears the tag on the LinearLayout in slot 0 before tagging the root. With
 * no variables, a pass only resets the dirty flag and invalidateAll sets it and schedules one.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DoubleTextBindingImpl extends DoubleTextBinding {
  public DoubleTextBindingImpl(View view) {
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

  private DoubleTextBindingImpl(View view, Object[] objArr) {
    // The slots follow viewIdMap, firstText at 1 and secondText at 2; changing either map entry
    // without these indexes would bind the texts the other way round.
    super(view, (TextView) objArr[1], (TextView) objArr[2]);
    ((LinearLayout) objArr[0]).setTag(null);
    // setRootTag runs after the tags are cleared, leaving the root as the only tagged view.
    setRootTag(view);
    synchronized (this) {
      // The dirty flag makes requestRebind schedule the first pass.
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.firstText, 1);
    viewIdMap.put(R.id.secondText, 2);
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
