/*
 * Concrete binding that maps its layout into two slots, keeps slot 0 as the ConstraintLayout and
 * tags the root; having no variables, each pass only resets the dirty flag.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintBindingImpl extends ConstraintBinding {
  public ConstraintBindingImpl(View view) {
    // Two slots: slot 0 is cast to ConstraintLayout, and slot 1 is the one viewIdMap assigns.
    this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 2, null, viewIdMap));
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

  private ConstraintBindingImpl(View view, Object[] objArr) {
    super(view, (ConstraintLayout) objArr[0]);
    // rootLayout is slot 0, so its tag is cleared before setRootTag stores the binding on view.
    this.rootLayout.setTag(null);
    setRootTag(view);
    // The dirty flag lets requestRebind schedule the first pass.
    synchronized (this) {
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  /**
   * Reset to 1 in the constructor body, after this initializer has run.
   */
  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.navBarLayout, 1);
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
