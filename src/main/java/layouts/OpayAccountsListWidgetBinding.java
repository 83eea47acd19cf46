/*
 * Inflates or wraps the view tree of opay_accounts_list_widget and keeps direct references to its
 * header container, header title, hide-balance text and account list, so callers skip repeated
 * lookups. Both inflate overloads end in bind, which finds each child by id under the given root.
 * Callers read the public fields after construction and take the root from getRoot.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import kz.garroro.mobile.R;

/**
 * View binding of opay_accounts_list_widget (normally generated): the OPay checkout's accounts list
 * (kz.garroro.mobile.opay.impl.widgets.OpayAccountsWidget), a header with its title and the
 * hide-balance button above the list of account rows.
 */
public final class OpayAccountsListWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerViewContainer;

  @NonNull
  public final TextView accountsHeader;

  @NonNull
  public final TextView buttonHideBalance;

  @NonNull
  public final RecyclerView recyclerView;

  private OpayAccountsListWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View headerViewContainer, @NonNull TextView accountsHeader,
      @NonNull TextView buttonHideBalance, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerViewContainer = headerViewContainer;
    this.accountsHeader = accountsHeader;
    this.buttonHideBalance = buttonHideBalance;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpayAccountsListWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's own layout_ attributes get no parent to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpayAccountsListWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the inflated root rather than the
    // parent, so bind receives the layout's own root.
    View root = inflater.inflate(R.layout.opay_accounts_list_widget, parent, false);
    if (attachToParent) {
      // Here parent must be non-null; passing attachToParent true with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpayAccountsListWidgetBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout, and the casts throw ClassCastException if a view of
    // another type carries one of these ids.
    return new OpayAccountsListWidgetBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.header_view_container),
        (TextView) rootView.findViewById(R.id.accounts_header),
        (TextView) rootView.findViewById(R.id.button_hide_balance),
        (RecyclerView) rootView.findViewById(R.id.recycler_view));
  }
}
