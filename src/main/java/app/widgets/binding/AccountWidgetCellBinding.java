package app.widgets.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kz.garroro.core.ui.design_system.core_components.cell.DsCellBadge;
import kz.garroro.core.ui.design_system.core_components.cell.DsCellSelector;
import kz.garroro.core.ui.design_system.core_components.cell.DsLinkCell;
import kz.garroro.core.ui.design_system.core_components.chips.view.DsChipGroupDefault;
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer;
import kz.garroro.mobile.R;

/**
 * View binding of account_widget_cell (normally generated): an account row of the accounts list
 * (ui.accounts.AccountsAdapter, view type 0) with its selector and badge cells, link cell, informer,
 * term chips and the view laid over an inactive row.
 */
public final class AccountWidgetCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DsCellSelector cellSelectorAccount;

  @NonNull
  public final DsCellBadge cellBadgeAccount;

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

  @NonNull
  public final View transparentView;

  private AccountWidgetCellBinding(@NonNull FrameLayout rootView,
      @NonNull DsCellSelector cellSelectorAccount, @NonNull DsCellBadge cellBadgeAccount,
      @NonNull FrameLayout linkCellContainer, @NonNull DsLinkCell buttonView,
      @NonNull FrameLayout informerContainer, @NonNull DsInformer informer,
      @NonNull FrameLayout chipsGroupContainer, @NonNull DsChipGroupDefault chipsGroup,
      @NonNull View transparentView) {
    this.rootView = rootView;
    this.cellSelectorAccount = cellSelectorAccount;
    this.cellBadgeAccount = cellBadgeAccount;
    this.linkCellContainer = linkCellContainer;
    this.buttonView = buttonView;
    this.informerContainer = informerContainer;
    this.informer = informer;
    this.chipsGroupContainer = chipsGroupContainer;
    this.chipsGroup = chipsGroup;
    this.transparentView = transparentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountWidgetCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountWidgetCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_widget_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountWidgetCellBinding bind(@NonNull View rootView) {
    return new AccountWidgetCellBinding((FrameLayout) rootView,
        (DsCellSelector) rootView.findViewById(R.id.cell_selector_account),
        (DsCellBadge) rootView.findViewById(R.id.cell_badge_account),
        (FrameLayout) rootView.findViewById(R.id.link_cell_container),
        (DsLinkCell) rootView.findViewById(R.id.button_view),
        (FrameLayout) rootView.findViewById(R.id.informer_container),
        (DsInformer) rootView.findViewById(R.id.informer),
        (FrameLayout) rootView.findViewById(R.id.chips_group_container),
        (DsChipGroupDefault) rootView.findViewById(R.id.chips_group),
        rootView.findViewById(R.id.transparent_view));
  }
}
