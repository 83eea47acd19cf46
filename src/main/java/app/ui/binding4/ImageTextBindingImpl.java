/*
 * Concrete binding that maps its layout into seven slots, hands slots 1 to 6 to the base as
 * container, texts, icon and divider, and clears the tag on the LinearLayout in slot 0 before
 * tagging the root. It has no variables, so a pass only resets the dirty flag and invalidateAll
 * sets it and asks for a rebind.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

public final class ImageTextBindingImpl extends ImageTextBinding {
  public ImageTextBindingImpl(View view) {
    this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 7, null, viewIdMap));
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

  private ImageTextBindingImpl(View view, Object[] objArr) {
    // Slots are passed as 4, 3, 2, 5, 6, 1 for icon, two texts, divider, third text and container;
    // each cast throws ClassCastException if the view in that slot has another type.
    super(view, (AppCompatImageView) objArr[4], (TextView) objArr[3], (TextView) objArr[2], (View) objArr[5],
        (TextView) objArr[6], (LinearLayout) objArr[1]);
    ((LinearLayout) objArr[0]).setTag(null);
    // Tags are cleared first so the root is the only tagged view after setRootTag.
    setRootTag(view);
    synchronized (this) {
      // Marks the binding dirty so requestRebind queues the first rebind.
      this.dirtyFlags = 1;
    }
    requestRebind();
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
