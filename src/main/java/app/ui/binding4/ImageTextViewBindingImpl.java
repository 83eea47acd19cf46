/*
 * Concrete binding that maps views across several roots into five slots and gives them to the base
 * as container (0), divider (1), subtitle (2), title (3) and icon (4). Tags are cleared on the
 * divider, subtitle and container before every root is tagged. Without variables, executeBindings
 * only clears the dirty flag and invalidateAll sets it and schedules a pass.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Built from several root views, so it uses the array-based mapBindings and setRootTag.
 */
public final class ImageTextViewBindingImpl extends ImageTextViewBinding {
  public ImageTextViewBindingImpl(View[] viewArr) {
    this(viewArr, androidx.databinding.ViewDataBinding.mapBindings(null, viewArr, 5, null, viewIdMap));
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }

    return false;
  }

  private ImageTextViewBindingImpl(View[] viewArr, Object[] bindings) {
    // viewArr[0] is the root passed up, so the array must contain at least one view.
    super(viewArr[0], (AppCompatImageView) bindings[4], (TextView) bindings[3], (View) bindings[1],
        (TextView) bindings[2], (LinearLayout) bindings[0]);
    this.divider.setTag(null);
    this.subtitleText.setTag(null);
    this.container.setTag(null);
    setRootTag(viewArr);
    synchronized(this) {
      // Marking dirty lets the following requestRebind schedule the first pass.
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.primaryText, 3);
    viewIdMap.put(R.id.iconImage, 4);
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
