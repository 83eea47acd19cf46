/*
 * Wraps an inflated account toggle row, keeping each of its child views in a typed field so
 * callers need no lookups of their own. Both inflate overloads build the view tree and end in
 * bind, which finds each child by id and passes them all to the private constructor; getRoot
 * returns the row's LinearLayout root.
 */
package app.toggles.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kz.garroro.core.ui.design_system.core_components.DsToggle;
import kz.garroro.core.ui.design_system.core_components.informer.view.DsInformer;
import kz.garroro.mobile.R;

/**
 * View binding of account_toggle_cell_layout (normally generated): a toggle row of the accounts
 * list (ui.accounts.AccountsAdapter) with its title, description, balance and toggle, the informer
 * under it and the divider below the informer.
 */
public final class AccountToggleCellLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * layout_toggle is kept as a plain View, so bind applies no cast to it.
   */
  @NonNull
  public final View layoutToggle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView balance;

  @NonNull
  public final DsToggle toggle;

  @NonNull
  public final DsInformer informer;

  @NonNull
  public final View divider;

  private AccountToggleCellLayoutBinding(@NonNull LinearLayout rootView, @NonNull View layoutToggle,
      @NonNull TextView title, @NonNull TextView description, @NonNull TextView balance,
      @NonNull DsToggle toggle, @NonNull DsInformer informer, @NonNull View divider) {
    this.rootView = rootView;
    this.layoutToggle = layoutToggle;
    this.title = title;
    this.description = description;
    this.balance = balance;
    this.toggle = toggle;
    this.informer = informer;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountToggleCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountToggleCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, so the parent only supplies layout params; it is
    // added below only when asked, and bind gets the same root either way.
    View root = inflater.inflate(R.layout.account_toggle_cell_layout, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountToggleCellLayoutBinding bind(@NonNull View rootView) {
    // Each child is looked up under rootView by its id; the casts need the root to be a
    // LinearLayout and each id to name a view of the cast type, or a ClassCastException is thrown.
    return new AccountToggleCellLayoutBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.layout_toggle),
        (TextView) rootView.findViewById(R.id.title),
        (TextView) rootView.findViewById(R.id.description),
        (TextView) rootView.findViewById(R.id.balance),
        (DsToggle) rootView.findViewById(R.id.toggle),
        (DsInformer) rootView.findViewById(R.id.informer),
        rootView.findViewById(R.id.divider));
  }
}
