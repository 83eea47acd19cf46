/*
 * Abstract binding for the new external card form, holding final references to its 15 views, among
 * them three MaskedEditText fields named for card number, expiry date and CVV, a scan image, an
 * explain button and a submit button. The constructor only stores the views its subclass passes
 * in. Every inflate overload funnels into inflateInternal with
 * R.layout.payments_process_new_external_card_fragment, and bind wraps an already inflated tree of
 * that layout.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.widgets.MaskedEditText;

public abstract class PaymentsProcessNewExternalCardFragmentBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final ImageView bankCards;

  @NonNull
  public final Button buttonExplain;

  @NonNull
  public final MaskedEditText cardCvv;

  @NonNull
  public final MaskedEditText cardExpDate;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final MaskedEditText cardNumber;

  @NonNull
  public final ScrollView cardScrollView;

  @NonNull
  public final TextView cardSecureDescription;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final LinearLayout linearLayoutCvvExpireDate;

  @NonNull
  public final RelativeLayout relativeLayoutCard;

  @NonNull
  public final ImageView scanCard;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView textInfoAboveCard;

  @NonNull
  public final TextView textView3;

  /**
   * Parameters follow the field order, which is alphabetical by name rather than layout order. A
   * subclass must pass each view in the matching position, because types alone would not catch a
   * swap: four parameters are TextViews and three are MaskedEditText.
   */
  protected PaymentsProcessNewExternalCardFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bankCards, Button buttonExplain, MaskedEditText cardCvv,
      MaskedEditText cardExpDate, LinearLayout cardLayout, MaskedEditText cardNumber,
      ScrollView cardScrollView, TextView cardSecureDescription, TextView footerView,
      LinearLayout linearLayoutCvvExpireDate, RelativeLayout relativeLayoutCard, ImageView scanCard,
      Button submit, TextView textInfoAboveCard, TextView textView3) {
    // The subclass in this package passes 0 as _localFieldCount, since it tracks no observable
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bankCards = bankCards;
    this.buttonExplain = buttonExplain;
    this.cardCvv = cardCvv;
    this.cardExpDate = cardExpDate;
    this.cardLayout = cardLayout;
    this.cardNumber = cardNumber;
    this.cardScrollView = cardScrollView;
    this.cardSecureDescription = cardSecureDescription;
    this.footerView = footerView;
    this.linearLayoutCvvExpireDate = linearLayoutCvvExpireDate;
    this.relativeLayoutCard = relativeLayoutCard;
    this.scanCard = scanCard;
    this.submit = submit;
    this.textInfoAboveCard = textInfoAboveCard;
    this.textView3 = textView3;
  }

  @NonNull
  public static PaymentsProcessNewExternalCardFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Trace: inflate(inflater) goes to inflate(inflater, default component), which calls
    // inflateInternal with a null parent and attachToRoot false. The caller then has to add the
    // returned root to a hierarchy.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PaymentsProcessNewExternalCardFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessNewExternalCardFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The two deprecated forms are the only places the layout id is named for inflation, so the
    // other overloads pick up any change made here.
    return ViewDataBinding.<PaymentsProcessNewExternalCardFragmentBinding>inflateInternal(inflater, R.layout.payments_process_new_external_card_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PaymentsProcessNewExternalCardFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PaymentsProcessNewExternalCardFragmentBinding>inflateInternal(inflater, R.layout.payments_process_new_external_card_fragment, null, false, component);
  }

  public static PaymentsProcessNewExternalCardFragmentBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PaymentsProcessNewExternalCardFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the library returns the binding class registered for this layout id.
    return (PaymentsProcessNewExternalCardFragmentBinding)bind(component, view, R.layout.payments_process_new_external_card_fragment);
  }
}
