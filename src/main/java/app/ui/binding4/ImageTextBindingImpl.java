package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Seven slots: the root at 0 and the six mapped ids at 1 to 6.
 */
public final class ImageTextBindingImpl extends ImageTextBinding {
  public ImageTextBindingImpl(View view) {
    this(view, androidx.databinding.c_2.F0(view, 7, viewIdMap));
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

  private ImageTextBindingImpl(View view, Object[] objArr) {
    // The container comes from slot 1, the index mapped to helperText; the other views take the
    // slots their ids map to.
    super(view, (AppCompatImageView) objArr[4], (TextView) objArr[3], (TextView) objArr[2], (View) objArr[5],
        (TextView) objArr[6], (LinearLayout) objArr[1]);
    ((LinearLayout) objArr[0]).setTag(null);
    // Tags are cleared first so the root is the only tagged view after J0.
    J0(view);
    synchronized (this) {
      // Marks the binding dirty so H0 queues the first rebind.
      this.dirtyFlags = 1;
    }
    H0();
  }

  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.helperText, 1);
    viewIdMap.put(R.id.primaryText, 2);
    viewIdMap.put(R.id.secondaryText, 3);
    viewIdMap.put(R.id.iconImage, 4);
    viewIdMap.put(R.id.divider, 5);
    viewIdMap.put(R.id.tertiaryText, 6);
  }

  /**
   * Holds no variables, so every bind call returns true.
   */
  @Override
  public final boolean L0(int bindingField, Object obj) {
    return true;
  }
}
