/*
 * Gives typed access to the views of the transfer_subscription_popup_dialog layout: two menu rows,
 * each with two IconViews joined by an arrow ImageView, plus a separator and a tail image. It also
 * creates or looks up the layout's binding. Each overload without a component argument fetches
 * DataBindingUtil's default component and delegates to the overload that takes one. That overload
 * passes the layout's resource id to ViewDataBinding. The subclass fills constraintLayout with the
 * root view itself, so that field is the dialog's outermost container.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.widgets.IconView;

public abstract class TransferSubscriptionPopupDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView arrowTwo;

  @NonNull
  public final LinearLayout cardToGold;

  /**
   * The root of the inflated tree, filled from slot 0 by the subclass. Changing its visibility or
   * layout affects the whole popup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Named firstTowCard, unlike secondTwoCard. Code referring to this view must use the field name
   * as written.
   */
  @NonNull
  public final IconView firstTowCard;

  @NonNull
  public final IconView fromCard;

  @NonNull
  public final LinearLayout goldToCard;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final IconView secondTwoCard;

  /**
   * Typed only as View, so only View methods are available without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ImageView tail;

  @NonNull
  public final IconView toCard;

  /**
   * Parameters are in alphabetical field order, and each view must arrive in its matching
   * position.
   */
  protected TransferSubscriptionPopupDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, ImageView arrowTwo, LinearLayout cardToGold,
      ConstraintLayout constraintLayout, IconView firstTowCard, IconView fromCard,
      LinearLayout goldToCard, LinearLayout menu, IconView secondTwoCard, View separator,
      ImageView tail, IconView toCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.arrowTwo = arrowTwo;
    this.cardToGold = cardToGold;
    this.constraintLayout = constraintLayout;
    this.firstTowCard = firstTowCard;
    this.fromCard = fromCard;
    this.goldToCard = goldToCard;
    this.menu = menu;
    this.secondTwoCard = secondTwoCard;
    this.separator = separator;
    this.tail = tail;
    this.toCard = toCard;
  }

  @NonNull
  public static TransferSubscriptionPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root. With false, root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransferSubscriptionPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TransferSubscriptionPopupDialogBinding>inflateInternal(inflater, R.layout.transfer_subscription_popup_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static TransferSubscriptionPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TransferSubscriptionPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TransferSubscriptionPopupDialogBinding>inflateInternal(inflater, R.layout.transfer_subscription_popup_dialog, null, false, component);
  }

  public static TransferSubscriptionPopupDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TransferSubscriptionPopupDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds the binding for a view inflated from this layout. The cast relies on that binding
    // extending this class.
    return (TransferSubscriptionPopupDialogBinding)bind(component, view, R.layout.transfer_subscription_popup_dialog);
  }
}
