/*
 * Declares the views and variables of a bill layout for data binding and leaves setBill and
 * setSummary to a generated subclass. The constructor only stores the views the subclass passes
 * in. inflate creates the layout through the default binding component, so a caller gets a typed
 * binding to read views from and to set the two variables on.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.barcode.HistoryBillItem;
import app.payments.history.ReceiptScreen;
import kz.garroro.mobile.R;
import kz.garroro.mobile.payments.main.view.BillLayoutWidget;

public abstract class BillLayoutBinding extends ViewDataBinding {

  public static final int DEFAULT_STATE;

  /**
   * Stored by the subclass's setters; both variables stay null until set.
   */
  public HistoryBillItem summary;

  public ReceiptScreen bill;

  public final BillLayoutWidget billWidget;

  public final AppCompatImageButton toggleButton;

  public final ConstraintLayout container;

  public final View separator;

  public final LinearLayout rowOne;

  public final LinearLayout rowTwo;

  public final LinearLayout rowThree;

  public final LinearLayout rowFour;

  public final AppCompatImageButton closeButton;

  public final LinearLayout rowFive;

  static {
    DEFAULT_STATE = 0;
  }

  public BillLayoutBinding(View view, BillLayoutWidget widget, AppCompatImageButton button, ConstraintLayout layout,
      View separator, LinearLayout rowOne, LinearLayout rowTwo, LinearLayout rowThree, LinearLayout rowFour,
      AppCompatImageButton closeButton, LinearLayout rowFive) {
    // The base class gets no binding component and zero observed fields.
    super(null, view, 0);
    billWidget = widget;
    toggleButton = button;
    container = layout;
    this.separator = separator;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.closeButton = closeButton;
    this.rowFive = rowFive;
  }

  public abstract void setBill(ReceiptScreen bill);

  public abstract void setSummary(HistoryBillItem summary);

  // Inflates payments_main_history_bill_dialog, the layout the mapper binds as PaymentReceiptBinding.
  public static BillLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root. With it false, root only
    // supplies layout parameters.
    return ViewDataBinding.<BillLayoutBinding>inflateInternal(inflater, R.layout.payments_main_history_bill_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
