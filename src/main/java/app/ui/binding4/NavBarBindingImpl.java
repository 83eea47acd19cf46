/*
 * Concrete binding that maps its layout into five slots, passes slots 3, 1 and 4 to the base as
 * content layout, navigation bar and cell, clears the tag on the LinearLayout in slot 0 and tags
 * the root. It has no variables, so executeBindings only clears the dirty flag and invalidateAll
 * sets it and requests a rebind.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import kz.garroro.core.ui.design_system.core_components.cell.heavy.view.DsCellHeavy;
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2;

public final class NavBarBindingImpl extends NavBarBinding {

  public NavBarBindingImpl(View view) {
    this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 5, null, viewIdMap));
  }

  private NavBarBindingImpl(View view, Object[] objArr) {
    // Slot numbers come from viewIdMap, navBar at 1, scrollView at 3 and cell at 4; each cast
    // throws ClassCastException if the mapped view has another type.
    super(view, (LinearLayout) objArr[3], (DsNavBar2) objArr[1], (DsCellHeavy) objArr[4]);
    ((LinearLayout) objArr[0]).setTag(null);
    setRootTag(view);
    synchronized (this) {
      // Flag set before requestRebind so the initial pass is scheduled.
      this.dirtyFlags = 1;
    }
    requestRebind();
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

  /**
   * Starts at -1, but the constructor sets it to 1 before requestRebind runs.
   */
  public long dirtyFlags = -1L;

  public static final SparseIntArray viewIdMap;

  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.navBar, 1);
    viewIdMap.put(R.id.scrollContainer, 2);
    viewIdMap.put(R.id.scrollView, 3);
    viewIdMap.put(R.id.cell, 4);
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
