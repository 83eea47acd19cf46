/*
 * Binds a layout of a title, a subtitle and a button to a NamePair and an ActionHandler, using a
 * bitmask of pending changes. Each setter stores its variable, ORs a bit into dirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views the bits cover. Bit 0x1 marks the listener, 0x2 the data and 0x4 a full refresh,
 * which the constructor and invalidateAll set. Button clicks come back through onItemClick, which
 * reads whatever listener is current at click time.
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
import checkedchange.ItemClickListener;
import ui.click.ActionClickListener;

public final class ActionTextBindingImpl extends ViewDataBinding implements ItemClickListener {

  public static final int DEFAULT_STATE;

  public NamePair data;

  public ActionHandler listener;

  public final Button actionButton;

  public final TextView subtitleView;

  public final TextView titleView;

  public long dirtyFlags;

  public final ActionClickListener clickListener;

  static {
    DEFAULT_STATE = 0;
  }

  public ActionTextBindingImpl(View view) {
    // Collects the layout's four views into an array by binding index: the root at 0, the title at
    // 1, the subtitle at 2 and the button at 3.
    this(view, ViewDataBinding.mapBindings(null, view, 4, null, null));
  }

  private ActionTextBindingImpl(View view, Object[] bindings) {
    super(null, view, 0);
    actionButton = (Button) bindings[3];
    subtitleView = (TextView) bindings[2];
    titleView = (TextView) bindings[1];
    dirtyFlags = -1L;
    // Tags are cleared once each view is held in a field.
    actionButton.setTag(null);
    ((LinearLayout) bindings[0]).setTag(null);
    subtitleView.setTag(null);
    titleView.setTag(null);
    setRootTag(view);
    clickListener = new ActionClickListener(1, 1, this);
    synchronized (this) {
      // Sets only 0x4, so the first executeBindings fills both texts and attaches the click
      // listener.
      dirtyFlags = 4L;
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
    boolean handled = true;
    // Id 1 goes to the listener and id 3 to the data. Any other id returns false, which tells the
    // caller this layout has no such variable.
    if (1 == variableId) {
      setListener((ActionHandler) variable);
    } else if (3 == variableId) {
      setData((NamePair) variable);
    } else {
      handled = false;
    }
    return handled;
  }

  public final void setListener(ActionHandler listener) {
    this.listener = listener;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyChange();
    requestRebind();
  }

  public final void setData(NamePair data) {
    this.data = data;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyChange();
    requestRebind();
  }

  /**
   * The layout's item model (PaymentDataFragment): the same NamePair the texts are bound from, so
   * it is the data variable under the name the fragment uses.
   */
  public final void setItemModel(NamePair itemModel) {
    setData(itemModel);
  }

  @Override
  public final void onItemClick(final View v, final int which) {
    // Reads the field once, so the null check and the call see the same handler. A null listener
    // makes a click do nothing.
    final ActionHandler listener = this.listener;
    if (listener != null) {
      listener.onClick();
    }
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Takes and clears the pending bits in one locked step. A setter that runs while the views
      // update then sets fresh bits and brings a later pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    final NamePair data = this.data;
    String dataFirst = null;
    String titleText = null;
    String dataSecond = null;
    String subtitleText = null;
    boolean dataFirstIsNull = false;
    boolean dataSecondIsNull = false;

    // The 0x6 mask covers a data change (0x2) and a full refresh (0x4). A listener change alone
    // (0x1) touches no view, because onItemClick reads the listener when the click happens.
    if ((dirtyFlags & 0x6L) != 0) {

      // A null NamePair gives null for both strings, so both texts take their resource strings.
      if (data != null) {
        // read data.first
        dataFirst = data.first;
        // read data.second
        dataSecond = data.second;
      } else {
        dataFirst = null;
        dataSecond = null;
      }

      // read data.first == null
      dataFirstIsNull = (dataFirst) == (null);
      // read data.second == null
      dataSecondIsNull = (dataSecond) == (null);
      if ((dirtyFlags & 0x6L) != 0) {
        if (dataFirstIsNull) {
          dirtyFlags |= 0x10L;
        } else {
          dirtyFlags |= 0x8L;
        }
      }
      if ((dirtyFlags & 0x6L) != 0) {
        if (dataSecondIsNull) {
          dirtyFlags |= 0x40L;
        } else {
          dirtyFlags |= 0x20L;
        }
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // missing values fall back to placeholder texts
      titleText = dataFirstIsNull ? this.titleView.getResources().getString(2131951696) : dataFirst;
      subtitleText = dataSecondIsNull ? this.subtitleView.getResources().getString(2131951695) : dataSecond;
    }
    // After construction the flags are 0x4, so the click listener is set here. A later setData
    // gives 0x2, which updates the texts but skips this step.
    if ((dirtyFlags & 0x4L) != 0) {
      this.actionButton.setOnClickListener(this.clickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleView, subtitleText);
      TextViewBindingAdapter.setText(this.titleView, titleText);
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because 0x4 alone already drives every step of executeBindings.
      dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
