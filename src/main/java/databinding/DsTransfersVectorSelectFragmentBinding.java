/*
 * Holds typed references to the nineteen views of the transfer vector-select layout under its
 * LinearLayout root, so a screen reads them as fields instead of looking them up itself. The
 * static inflate methods create the view hierarchy and pass its root to bind. bind looks each view
 * up by id once and hands the results to the private constructor. getRoot returns that root for
 * the screen to show or attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import kz.garroro.core.ui.design_system.core_components.button.DsButton;
import kz.garroro.core.ui.design_system.core_components.chips.view.DsChipGroupSuggest;
import kz.garroro.core.ui.design_system.core_components.dropdown.view.DsDropdown;
import kz.garroro.core.ui.design_system.core_components.dropdown_payment.DsDropdownPayment;
import kz.garroro.core.ui.design_system.core_components.informer.DsInformer;
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputGroupSum;
import kz.garroro.core.ui.design_system.core_components.input.input_sum.DsInputSum;
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea;
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar;
import kz.garroro.mobile.R;

/**
 * View binding of ds_transfers_vector_select_fragment (normally generated): the nav bar, the source and target
 * dropdowns with their informers and tabs, the amount inputs, purpose, message, fee and submit button of the
 * redesigned transfer vector-select screen.
 */
public final class DsTransfersVectorSelectFragmentBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the view it is given to LinearLayout, so this is also
   * the view inflate attaches to a parent and the one getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DsDropdownPayment dropdownSource;

  @NonNull
  public final DsDropdownPayment dropdownTarget;

  @NonNull
  public final DsInputSum dsAmount;

  @NonNull
  public final DsButton dsBtnSubmit;

  @NonNull
  public final DsDropdown dsDropdownPurpose;

  @NonNull
  public final DsChipGroupSuggest dsGroupSuggestion;

  @NonNull
  public final DsInformer dsInformerAmount;

  @NonNull
  public final DsInformer dsInformerSource;

  @NonNull
  public final DsInformer dsInformerTarget;

  @NonNull
  public final DsTextArea dsMessage;

  @NonNull
  public final DsInputGroupSum dsMultiCurrencyAmount;

  @NonNull
  public final DsNavBar dsNavBar;

  /**
   * Kept as a plain View, like feeCalculation and feeSeparator, so only View methods such as
   * visibility changes can be used on it without a cast.
   */
  @NonNull
  public final View exchangeRateSeparator;

  @NonNull
  public final TextView fee;

  @NonNull
  public final View feeCalculation;

  @NonNull
  public final View feeSeparator;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TabLayout tabs;

  /**
   * Private, so instances come only from bind, which supplies every argument in the order declared
   * here. Adding a view means changing the fields, this parameter list, the assignments and the
   * bind call together.
   */
  private DsTransfersVectorSelectFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull DsDropdownPayment dropdownSource,
      @NonNull DsDropdownPayment dropdownTarget,
      @NonNull DsInputSum dsAmount,
      @NonNull DsButton dsBtnSubmit,
      @NonNull DsDropdown dsDropdownPurpose,
      @NonNull DsChipGroupSuggest dsGroupSuggestion,
      @NonNull DsInformer dsInformerAmount,
      @NonNull DsInformer dsInformerSource,
      @NonNull DsInformer dsInformerTarget,
      @NonNull DsTextArea dsMessage,
      @NonNull DsInputGroupSum dsMultiCurrencyAmount,
      @NonNull DsNavBar dsNavBar,
      @NonNull View exchangeRateSeparator,
      @NonNull TextView fee,
      @NonNull View feeCalculation,
      @NonNull View feeSeparator,
      @NonNull ViewPager2 pager,
      @NonNull NestedScrollView scrollView,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.dropdownSource = dropdownSource;
    this.dropdownTarget = dropdownTarget;
    this.dsAmount = dsAmount;
    this.dsBtnSubmit = dsBtnSubmit;
    this.dsDropdownPurpose = dsDropdownPurpose;
    this.dsGroupSuggestion = dsGroupSuggestion;
    this.dsInformerAmount = dsInformerAmount;
    this.dsInformerSource = dsInformerSource;
    this.dsInformerTarget = dsInformerTarget;
    this.dsMessage = dsMessage;
    this.dsMultiCurrencyAmount = dsMultiCurrencyAmount;
    this.dsNavBar = dsNavBar;
    this.exchangeRateSeparator = exchangeRateSeparator;
    this.fee = fee;
    this.feeCalculation = feeCalculation;
    this.feeSeparator = feeSeparator;
    this.pager = pager;
    this.scrollView = scrollView;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DsTransfersVectorSelectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container; the caller adds it to a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DsTransfersVectorSelectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than the
    // parent. A given parent still supplies the layout parameters for that root.
    View root = inflater.inflate(R.layout.ds_transfers_vector_select_fragment, parent, false);
    // Attaching is done by hand after inflation. A true attachToParent with a null parent fails
    // with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DsTransfersVectorSelectFragmentBinding bind(@NonNull View rootView) {
    // Each view is found by id anywhere below the root, once per bind. The casts are the only type
    // check, so a layout view of another type throws ClassCastException here, as does a root that
    // is not a LinearLayout.
    return new DsTransfersVectorSelectFragmentBinding((LinearLayout) rootView,
        (DsDropdownPayment) rootView.findViewById(R.id.dropdown_source),
        (DsDropdownPayment) rootView.findViewById(R.id.dropdown_target),
        (DsInputSum) rootView.findViewById(R.id.ds_amount),
        (DsButton) rootView.findViewById(R.id.ds_btn_submit),
        (DsDropdown) rootView.findViewById(R.id.ds_dropdown_purpose),
        (DsChipGroupSuggest) rootView.findViewById(R.id.ds_group_suggestion),
        (DsInformer) rootView.findViewById(R.id.ds_informer_amount),
        (DsInformer) rootView.findViewById(R.id.ds_informer_source),
        (DsInformer) rootView.findViewById(R.id.ds_informer_target),
        (DsTextArea) rootView.findViewById(R.id.ds_message),
        (DsInputGroupSum) rootView.findViewById(R.id.ds_multi_currency_amount),
        (DsNavBar) rootView.findViewById(R.id.ds_nav_bar),
        (View) rootView.findViewById(R.id.exchange_rate_separator),
        (TextView) rootView.findViewById(R.id.fee),
        (View) rootView.findViewById(R.id.fee_calculation),
        (View) rootView.findViewById(R.id.fee_separator),
        (ViewPager2) rootView.findViewById(R.id.pager),
        (NestedScrollView) rootView.findViewById(R.id.scroll_view),
        (TabLayout) rootView.findViewById(R.id.tabs));
  }
}
