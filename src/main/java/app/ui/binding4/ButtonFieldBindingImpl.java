/*
 * Concrete binding for the button-and-field layout. It finds the views by id and, on its first
 * rebind, puts a click listener on the root layout so that a tap there calls
 * SoftKeyboard.hideKeyboard. It has no variables, so its only dirty bit is 0x1, which the
 * constructor and invalidateAll set.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import checkedchange.ItemClickListener;
import ui.click.ActionClickListener;
import app.executors.SoftKeyboard;
import kz.garroro.mobile.view.fields.MaskedEditTextField;

public final class ButtonFieldBindingImpl extends ButtonFieldBinding implements ItemClickListener {

  public static final SparseIntArray viewIdMap;

  static {
    // Maps view ids to binding indices so mapBindings can place these views: index 1 is the field
    // and 2 the button.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.inputField, 1);
    viewIdMap.put(R.id.actionButton, 2);
  }

  public long dirtyFlags = -1L;

  public final LinearLayout rootLayout;

  public final ActionClickListener clickListener;

  public ButtonFieldBindingImpl(View view) {
    // Three slots: the root at 0 plus the two mapped views.
    this(view, ViewDataBinding.mapBindings(null, view, 3, null, viewIdMap));
  }

  private ButtonFieldBindingImpl(View view, Object[] bindings) {
    super(view, (Button) bindings[2], (MaskedEditTextField) bindings[1]);
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(view);
    // Built with this binding as its ItemClickListener, so clicks on the root reach onItemClick.
    clickListener = new ActionClickListener(1, 1, this);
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
    // This class has no variables, so every call returns true and changes nothing.
    return true;
  }

  @Override
  public final void onItemClick(final View v, final int which) {
    SoftKeyboard.hideKeyboard(v);
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    // Runs only while bit 0x1 is pending, so the listener is attached once per full refresh.
    if ((dirtyFlags & 0x1L) != 0) {
      this.rootLayout.setOnClickListener(this.clickListener);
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
