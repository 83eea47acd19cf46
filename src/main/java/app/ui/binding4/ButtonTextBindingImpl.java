/*
 * Binds an ActionHandler and a NamePair model to a layout with a title TextView and a Button. Each
 * setter stores its value, sets its dirty bit under the lock and requests a rebind;
 * executeBindings then takes and clears the bits and updates only the views they cover. The
 * button's listener is an ActionClickListener built with this binding, and the binding's
 * onItemClick calls whatever handler is set at that moment.
 */
package app.ui.binding4;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.account2.ActionHandler;
import app.barcode.NamePair;
import ui.click.ActionClickListener;
import checkedchange.ItemClickListener;

public final class ButtonTextBindingImpl extends ViewDataBinding implements ItemClickListener {
  public static final int NO_ID = 0;

  public ButtonTextBindingImpl(View view) {
    this(view, ViewDataBinding.mapBindings(null, view, 3, null, null));
  }

  private ButtonTextBindingImpl(View view, Object[] bindings) {
    super(null, view, 0);
    this.actionButton = (Button) bindings[2];
    this.titleText = (TextView) bindings[1];
    // Overwritten with 4 just below, so the first pass sets both the click listener and the title.
    this.mDirtyFlags = -1L;
    this.actionButton.setTag(null);
    this.titleText.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    setRootTag(view);
    this.clickListener = new ActionClickListener(1, 1, this);
    synchronized (this) {
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0) {
        return true;
      }
    }

    return false;
  }

  public ActionHandler actionHandler;
  public NamePair itemModel;
  public final Button actionButton;
  public final TextView titleText;
  public long mDirtyFlags;
  public final ActionClickListener clickListener;

  public final void setActionHandler(ActionHandler actionHandler) {
    this.actionHandler = actionHandler;
    synchronized (this) {
      mDirtyFlags |= 1;
    }
    // notifyChange and requestRebind follow each setter so that one rebind is scheduled per change.
    notifyChange();
    requestRebind();
  }

  public final void setItemModel(NamePair namePair) {
    this.itemModel = namePair;
    synchronized (this) {
      mDirtyFlags |= 2;
    }
    notifyChange();
    requestRebind();
  }

  @Override
  public final boolean setVariable(int localFieldId, Object object) {
    boolean variableSet = true;
    // Ids 1 and 3 select the handler and the model; any other id returns false and stores nothing.
    if (1 == localFieldId) {
      setActionHandler((ActionHandler) object);
    }
    else if (3 == localFieldId) {
      setItemModel((NamePair) object);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void onItemClick(View view, int position) {
    // With no handler set, a click does nothing; view and position are ignored.
    ActionHandler actionHandler1 = actionHandler;
    if (actionHandler1 != null) {
      actionHandler1.onAction();
    }
  }

  @Override
  public final void executeBindings() {
    long j;
    String str = null;
    synchronized (this) {
      // Copying and clearing inside the lock means a setter that runs during this pass sets a
      // fresh bit for the next pass.
      j = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NamePair namePair = itemModel;
    // Flag 1: handler set, 2: model set, 4: initial binding.
    if ((6 & j) != 0 && namePair != null) {
      // Example: after only setItemModel, j is 2, so 6 & 2 is nonzero and the title comes from the
      // model, while 4 & 2 is zero and the listener is not set again; a handler-only change (j =
      // 1) touches no view.
      str = namePair.first;
    }
    if ((j & 4) != 0) {
      this.actionButton.setOnClickListener(this.clickListener);
    }
    if ((j & 6) != 0) {
      // When the model is null, str stays null and setText leaves the title empty.
      TextViewBindingAdapter.setText(this.titleText, str);
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
