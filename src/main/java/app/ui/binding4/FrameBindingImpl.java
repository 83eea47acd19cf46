package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps only the root FrameLayout; the two mapped child ids are looked up but kept nowhere.
 */
public final class FrameBindingImpl extends BaseSimpleBinding {
  public FrameBindingImpl(View view) {
    // Three slots: the root at 0, then the two mapped ids at 1 and 2.
    this(view, androidx.databinding.c_2.F0(view, 3, viewIdMap));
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

  private FrameBindingImpl(View view, Object[] objArr) {
    super(view, (FrameLayout) objArr[0]);
    ((FrameLayout) this.rootView).setTag(null);
    J0(view);
    synchronized (this) {
      // The dirty flag lets H0 schedule the first pass.
      this.dirtyFlags = 1;
    }
    H0();
  }

  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.firstView, 1);
    viewIdMap.put(R.id.secondView, 2);
  }

  @Override
  public final boolean L0(int bindingField, Object obj) {
    return true;
  }
}
