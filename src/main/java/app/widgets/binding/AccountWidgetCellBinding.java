/*
 * Builds the account row's binding from the account_widget_cell layout. Both inflate overloads
 * inflate the layout and pass its root to bind, which finds each child by its id and hands them
 * all to the private constructor. Every field is final, so a binding keeps the views of the one
 * root it was made from, and binding another root means calling bind again.
 */
package app.widgets.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import kz.garroro.core.ui.design_system.core_components.cell.DsCellBadge;
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector;
import kz.garroro.core.ui.design_system.core_components.cell.DsLinkCell;
import kz.garroro.core.ui.design_system.core_components.chips.view.DsChipGroupDefault;
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer;
import kz.garroro.mobile.R;

/**
 * View binding of account_widget_cell (normally generated): an account row of the accounts list
 * (ui.accounts.AccountsAdapter, which reads its views by name), the binding ui.accounts.LottieHolder
 * holds and app.common.DialogClickListener kind 5 and app.chat.list.AnimatorCallback type 1 play and
 * hide the bonus animation of ({@link #layoutView}); before, the row was WidgetBinding kind 3 read by slot.
 */
public final class AccountWidgetCellBinding implements ViewBinding {
  /** The row's root, which LottieHolder holds and tags. */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DsCellSelector cellSelectorAccount;

  @NonNull
  public final DsCellBadge cellBadgeAccount;

  @NonNull
  public final View transparentView;

  @NonNull
  public final FrameLayout linkCellContainer;

  @NonNull
  public final DsLinkCell buttonView;

  @NonNull
  public final FrameLayout informerContainer;

  @NonNull
  public final DsInformer informer;

  @NonNull
  public final FrameLayout chipsGroupContainer;

  @NonNull
  public final DsChipGroupDefault chipsGroup;

  /** The bonus animation over the row. */
  @NonNull
  public final LottieAnimationView layoutView;

  /**
   * Private, so bind is the only way to make a binding, and every field comes from one root's id
   * lookups.
   */
  private AccountWidgetCellBinding(@NonNull FrameLayout rootView,
      @NonNull DsCellSelector cellSelectorAccount, @NonNull DsCellBadge cellBadgeAccount,
      @NonNull View transparentView, @NonNull FrameLayout linkCellContainer,
      @NonNull DsLinkCell buttonView, @NonNull FrameLayout informerContainer,
      @NonNull DsInformer informer, @NonNull FrameLayout chipsGroupContainer,
      @NonNull DsChipGroupDefault chipsGroup, @NonNull LottieAnimationView layoutView) {
    this.rootView = rootView;
    this.cellSelectorAccount = cellSelectorAccount;
    this.cellBadgeAccount = cellBadgeAccount;
    this.transparentView = transparentView;
    this.linkCellContainer = linkCellContainer;
    this.buttonView = buttonView;
    this.informerContainer = informerContainer;
    this.informer = informer;
    this.chipsGroupContainer = chipsGroupContainer;
    this.chipsGroup = chipsGroup;
    this.layoutView = layoutView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind stored, so the ViewBinding root and rootView are one
    // view.
    return rootView;
  }

  @NonNull
  public static AccountWidgetCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes of the layout's root have no parent to resolve
    // against, so they are not applied when the row is inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountWidgetCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. Inflating with attach set to true would return the parent
    // instead of the row root, and bind could not cast the parent to FrameLayout, so attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.account_widget_cell, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountWidgetCellBinding bind(@NonNull View rootView) {
    // Each view is looked up under the root by its id. If the view under an id is of another type,
    // its cast throws ClassCastException; transparent_view is kept as a plain View with no cast.
    return new AccountWidgetCellBinding((FrameLayout) rootView,
        (DsCellSelector) rootView.findViewById(R.id.cell_selector_account),
        (DsCellBadge) rootView.findViewById(R.id.cell_badge_account),
        rootView.findViewById(R.id.transparent_view),
        (FrameLayout) rootView.findViewById(R.id.link_cell_container),
        (DsLinkCell) rootView.findViewById(R.id.button_view),
        (FrameLayout) rootView.findViewById(R.id.informer_container),
        (DsInformer) rootView.findViewById(R.id.informer),
        (FrameLayout) rootView.findViewById(R.id.chips_group_container),
        (DsChipGroupDefault) rootView.findViewById(R.id.chips_group),
        (LottieAnimationView) rootView.findViewById(R.id.layout_view));
  }
}
