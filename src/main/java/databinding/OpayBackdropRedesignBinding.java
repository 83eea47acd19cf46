/*
 * Holds typed references to the seventeen views of the OPay backdrop layout, which has no root
 * view of its own. inflate adds the layout's children straight into the given parent and then
 * binds that parent, so the binding's root is the caller's container. bind can also be used alone
 * on a container the views were already inflated into.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import kz.garroro.core.ui.design_system.core_components.DsIcon;
import kz.garroro.core.ui.design_system.core_components.DsIsland;
import kz.garroro.core.ui.design_system.core_components.DsStatusIcon;
import kz.garroro.core.ui.design_system.core_components.DsTitle;
import kz.garroro.core.ui.design_system.core_components.button.DsButton;
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar;
import kz.garroro.core.ui.design_system.core_components.cell.heavy.view.DsCellHeavy;
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea2;
import kz.garroro.core.ui.design_system.core_components.table.view.DsTableRecycler;
import kz.garroro.mobile.R;
import kz.garroro.mobile.opay.impl.presentation.views.redesign.skeleton.OPaySkeleton;
import kz.garroro.mobile.opay.impl.presentation.widgets.redesign.OPayErrorWidget;

/**
 * View binding of opay_backdrop_redesign (normally generated): the OPay checkout backdrop's content
 * (app.app.accountactions.OPayBackdropFragment, filled by app.accountactions.DispatchingLambda).
 * The layout's root is a merge tag: the views go into the styled bottom sheet's own container.
 */
public final class OpayBackdropRedesignBinding implements ViewBinding {
  /**
   * The container the views were inflated into, not a view from the layout itself; getRoot returns
   * it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DsButton button;

  @NonNull
  public final DsCellHeavy cellTotalAmount;

  @NonNull
  public final DsIsland detailView;

  @NonNull
  public final DsIcon diBottom;

  @NonNull
  public final View emptyView;

  @NonNull
  public final RecyclerView errorView;

  /**
   * A ConstraintLayout Group, so setting its visibility changes all of the views it references at
   * once.
   */
  @NonNull
  public final Group groupContent;

  @NonNull
  public final DsTextArea2 inputArea;

  @NonNull
  public final DsButtonBar payButtonBar;

  @NonNull
  public final DsTableRecycler rvInfoParams;

  @NonNull
  public final OPaySkeleton skeleton;

  @NonNull
  public final View spacer;

  @NonNull
  public final FrameLayout statusIconContainer;

  @NonNull
  public final DsStatusIcon statusIconSuccess;

  @NonNull
  public final DsTitle titleAccountsHeader;

  @NonNull
  public final RecyclerView titleView;

  @NonNull
  public final OPayErrorWidget widgetError;

  /**
   * Private, so bind is the only caller, passing each view in the declared order.
   */
  private OpayBackdropRedesignBinding(@NonNull View rootView, @NonNull DsButton button,
      @NonNull DsCellHeavy cellTotalAmount, @NonNull DsIsland detailView, @NonNull DsIcon diBottom,
      @NonNull View emptyView, @NonNull RecyclerView errorView, @NonNull Group groupContent,
      @NonNull DsTextArea2 inputArea, @NonNull DsButtonBar payButtonBar,
      @NonNull DsTableRecycler rvInfoParams, @NonNull OPaySkeleton skeleton, @NonNull View spacer,
      @NonNull FrameLayout statusIconContainer, @NonNull DsStatusIcon statusIconSuccess,
      @NonNull DsTitle titleAccountsHeader, @NonNull RecyclerView titleView,
      @NonNull OPayErrorWidget widgetError) {
    this.rootView = rootView;
    this.button = button;
    this.cellTotalAmount = cellTotalAmount;
    this.detailView = detailView;
    this.diBottom = diBottom;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.groupContent = groupContent;
    this.inputArea = inputArea;
    this.payButtonBar = payButtonBar;
    this.rvInfoParams = rvInfoParams;
    this.skeleton = skeleton;
    this.spacer = spacer;
    this.statusIconContainer = statusIconContainer;
    this.statusIconSuccess = statusIconSuccess;
    this.titleAccountsHeader = titleAccountsHeader;
    this.titleView = titleView;
    this.widgetError = widgetError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OpayBackdropRedesignBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated non-null, but a Java caller can still pass null. Failing here
    // names the parameter instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the parent, which a layout with a merge root requires,
    // so the layout's children become direct children of parent.
    inflater.inflate(R.layout.opay_backdrop_redesign, parent);
    // Views are then looked up under the parent. If the parent already holds views with the same
    // ids, the lookup can return those instead of the ones just added.
    return bind(parent);
  }

  @NonNull
  public static OpayBackdropRedesignBinding bind(@NonNull View rootView) {
    // emptyView and spacer are kept as plain Views and need no cast. Every other lookup is cast,
    // so a view of another type throws ClassCastException here.
    return new OpayBackdropRedesignBinding(rootView,
        (DsButton) rootView.findViewById(R.id.button),
        (DsCellHeavy) rootView.findViewById(R.id.cellTotalAmount),
        (DsIsland) rootView.findViewById(R.id.detailView),
        (DsIcon) rootView.findViewById(R.id.diBottom),
        rootView.findViewById(R.id.emptyView),
        (RecyclerView) rootView.findViewById(R.id.errorView),
        (Group) rootView.findViewById(R.id.groupContent),
        (DsTextArea2) rootView.findViewById(R.id.inputArea),
        (DsButtonBar) rootView.findViewById(R.id.payButtonBar),
        (DsTableRecycler) rootView.findViewById(R.id.rvInfoParams),
        (OPaySkeleton) rootView.findViewById(R.id.skeleton),
        rootView.findViewById(R.id.spacer),
        (FrameLayout) rootView.findViewById(R.id.statusIconContainer),
        (DsStatusIcon) rootView.findViewById(R.id.statusIconSuccess),
        (DsTitle) rootView.findViewById(R.id.titleAccountsHeader),
        (RecyclerView) rootView.findViewById(R.id.titleView),
        (OPayErrorWidget) rootView.findViewById(R.id.widgetError));
  }
}
