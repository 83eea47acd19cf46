/*
 * Concrete binding that maps its layout into four slots and stores slot 0 as the ScrollView, 3 as
 * the title, 1 as the content layout and 2 as the footer, then tags the root after clearing the
 * ScrollView's tag. It has no variables, so each pass only resets the dirty flag and invalidateAll
 * sets it and requests a rebind.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class ScrollTextBindingImpl extends ScrollTextBinding {
  public ScrollTextBindingImpl(View view) {
    this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 4, null, viewIdMap));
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

  private ScrollTextBindingImpl(View view, Object[] objArr) {
    // Each cast throws ClassCastException if the view mapped to that slot has another type, so the
    // slot numbers must track the layout.
    super(view, (ScrollView) objArr[0], (TextView) objArr[3], (LinearLayout) objArr[1],
        (TextView) objArr[2]);
    // Only the root has its tag cleared before setRootTag tags it as the binding root.
    this.scrollView.setTag(null);
    setRootTag(view);
    synchronized (this) {
      // The dirty flag makes requestRebind schedule the initial pass.
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.scrollView, 1);
    viewIdMap.put(R.id.contentLayout, 2);
    viewIdMap.put(R.id.headerText, 3);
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
