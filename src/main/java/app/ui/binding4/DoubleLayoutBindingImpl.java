package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Built from several root views rather than one, so it uses the array-based lookup G0 and K0.
 */
public final class DoubleLayoutBindingImpl extends DoubleLayoutBinding {
  public DoubleLayoutBindingImpl(View[] views) {
    // Allocates four slots; both mapped indexes, 2 and 3, must stay below that count.
    this(views, androidx.databinding.c_2.G0(views, 4, viewIdMap));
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

  /**
   * The rows come from slots 0 and 1, which are not the indexes in viewIdMap, so those slots must
   * be filled another way.
   */
  private DoubleLayoutBindingImpl(View[] views, Object[] objArr) {
    super(views[0], (LinearLayout) objArr[0], (LinearLayout) objArr[1]);
    this.firstRow.setTag(null);
    this.secondRow.setTag(null);
    K0(views);
    synchronized (this) {
      // Marks the binding dirty so the H0 call below schedules an initial pass.
      this.dirtyFlags = 1;
    }
    H0();
  }

  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.secondRow, 2);
    viewIdMap.put(R.id.firstRow, 3);
  }

  /**
   * Holds no variables, so every bind call returns true without doing anything.
   */
  @Override
  public final boolean L0(int bindingField, Object obj) {
    return true;
  }
}
