package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import kz.garroro.core_ui.common.IconView;

/**
 * Concrete binding for the card layout. It looks up eight views by id and hands seven of them to
 * the base constructor. With no variables there is nothing to bind, so executeBindings only clears
 * the pending flag that the constructor and invalidateAll set.
 */
public final class CardActionBindingImpl extends CardActionBinding {

  public static final SparseIntArray viewIdMap;

  static {
    // Maps view ids to binding indices 1 to 7. Index 0 is the root, which mapBindings fills from
    // the view it is given.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(2131362615, 1);
    viewIdMap.put(2131363654, 2);
    viewIdMap.put(2131363305, 3);
    viewIdMap.put(2131363306, 4);
    viewIdMap.put(2131363303, 5);
    viewIdMap.put(2131363301, 6);
    viewIdMap.put(2131363302, 7);
  }

  public long dirtyFlags = -1L;

  public CardActionBindingImpl(View view) {
    this(view, ViewDataBinding.mapBindings(null, view, 8, null, viewIdMap));
  }

  private CardActionBindingImpl(View view, Object[] bindings) {
    // The array order differs from the parameter order: 6 and 7 become the primary and secondary
    // buttons, 5 the title, 3 the icon and 4 the subtitle.
    super(view, (AppCompatImageButton) bindings[1], (ConstraintLayout) bindings[0], (Button) bindings[6],
        (Button) bindings[7], (TextView) bindings[5], (IconView) bindings[3], (TextView) bindings[4]);
    ScrollView scrollView = (ScrollView) bindings[2];
    rootLayout.setTag(null);
    setRootTag(view);
    synchronized (this) {
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return true;
  }

  @Override
  public final void executeBindings() {
    // A rebind only marks the binding clean, after which hasPendingBindings returns false.
    synchronized (this) {
      dirtyFlags = 0;
    }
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
