package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Two slots: rootLayout at 0 and the navBarLayout id at 1, which is looked up but never kept.
 */
public final class ConstraintBindingImpl extends ConstraintBinding {
  public ConstraintBindingImpl(View view) {
    this(view, androidx.databinding.c_2.F0(view, 2, viewIdMap));
  }

  @Override
  public final void z0() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean C0() {
    synchronized (this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }

    return false;
  }

  private ConstraintBindingImpl(View view, Object[] objArr) {
    // Slot 0 is the root view itself, so rootLayout is the same object as the inflated root.
    super(view, (ConstraintLayout) objArr[0]);
    this.rootLayout.setTag(null);
    J0(view);
    // The dirty flag lets H0 schedule the first pass.
    synchronized (this) {
      this.dirtyFlags = 1;
    }
    H0();
  }

  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.navBarLayout, 1);
  }

  @Override
  public final boolean L0(int bindingField, Object obj) {
    return true;
  }
}
