/*
 * Concrete binding that maps its layout into slots, keeps the Button from slot 1 and makes the
 * root the only tagged view; with no variables, a binding pass just clears the dirty flag.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public final class ButtonLayoutBindingImpl extends ButtonBinding {
  public ButtonLayoutBindingImpl(View view) {
    // mapBindings returns a three-slot array; slot 0 is read as a LinearLayout and slots 1 and 2
    // follow the ids in viewIdMap.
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

  private ButtonLayoutBindingImpl(View view, Object[] objArr) {
    super(view, (Button) objArr[1]);
    ((LinearLayout) objArr[0]).setTag(null);
    // Tags are cleared before setRootTag so that only the root view carries the binding tag.
    setRootTag(view);
    synchronized (this) {
      // Marks the binding dirty so requestRebind queues the first rebind.
      this.dirtyFlags = 1;
    }
    requestRebind();
  }

  /**
   * The -1 from this initializer is replaced by 1 in the constructor body, since field
   * initializers run once the super call returns.
   */
  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.button, 1);
    viewIdMap.put(R.id.button2, 2);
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
