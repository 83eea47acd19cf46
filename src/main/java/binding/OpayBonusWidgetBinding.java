/*
 * Holds the bonus row's root layout, amount text and usage switch, found once in the inflated
 * layout. Both inflate overloads inflate detached, add the root to the parent only when asked,
 * then call bind, which alone runs the private constructor.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kz.garroro.mobile.R;

/**
 * View binding of opay_bonus_widget (normally generated): the OPay checkout's bonus row
 * (kz.garroro.mobile.opay.impl.widgets.OpayBonusWidget) with the bonus amount and the switch that
 * spends the bonuses on the payment.
 */
public final class OpayBonusWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final SwitchCompat bonusUsageSwitch;

  private OpayBonusWidgetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull SwitchCompat bonusUsageSwitch) {
    this.rootView = rootView;
    this.amount = amount;
    this.bonusUsageSwitch = bonusUsageSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpayBonusWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, for a caller that adds it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpayBonusWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's own root, which bind can cast to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.opay_bonus_widget, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpayBonusWidgetBinding bind(@NonNull View rootView) {
    // A found view of another type throws ClassCastException here.
    return new OpayBonusWidgetBinding((ConstraintLayout) rootView,
        (TextView) rootView.findViewById(R.id.amount),
        (SwitchCompat) rootView.findViewById(R.id.bonus_usage_switch));
  }
}
