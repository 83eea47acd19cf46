/*
 * Binds an account view state to the card account row's eleven views. setVariable stores the
 * widget or the state and calls invalidateAll. invalidateAll sets the dirty flag and calls
 * requestRebind, so the runtime later runs executeBindings, which clears the flag and rewrites
 * every view from the current state. The flag starts true, so the first pass binds even with no
 * state, leaving the texts empty, the banner gone and the row disabled. Changes inside a state
 * object are not observed; setting the state again is what refreshes the row.
 */
package tp0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dq0.AccountViewState;
import kz.garroro.mobile.R;

/**
 * Data binding of opay_card_account (normally generated): the OPay checkout's card account row.
 * Variable 1 is the row widget, variable 4 its {@link AccountViewState}; the state's texts go into
 * the row's text views, its isEnabled flag enables the row and the arrested banner is shown only
 * with a schedule.
 */
public class OpayCardAccountBinding extends ViewDataBinding {
  public static final int VARIABLE_WIDGET = 1;
  public static final int VARIABLE_STATE = 4;

  @NonNull public final TextView tvOwnerName;
  @NonNull public final TextView tvBalance;
  @NonNull public final TextView tvStatus;
  @NonNull public final TextView tvAvailable;
  @NonNull public final TextView tvLoanDate;
  @NonNull public final TextView tvAdditionalDate;
  @NonNull public final TextView tvLeftBottomLabel;
  @NonNull public final TextView tvLeftBottomValue;
  @NonNull public final TextView tvPlannedPayment;
  @NonNull public final TextView tvLoanLimit;
  @NonNull public final View arrestedBanner;

  @Nullable public Object widget;
  @Nullable public AccountViewState state;
  private boolean dirty = true;

  /**
   * Public, so a view already inflated from opay_card_account can be wrapped directly without
   * going through inflate.
   */
  public OpayCardAccountBinding(@NonNull View root) {
    super(null, root, 0);
    tvOwnerName = root.findViewById(R.id.tv_owner_name);
    tvBalance = root.findViewById(R.id.tv_balance);
    tvStatus = root.findViewById(R.id.tv_status);
    tvAvailable = root.findViewById(R.id.tv_available);
    tvLoanDate = root.findViewById(R.id.tv_loan_date);
    tvAdditionalDate = root.findViewById(R.id.tv_additional_date);
    tvLeftBottomLabel = root.findViewById(R.id.tv_left_bottom_label);
    tvLeftBottomValue = root.findViewById(R.id.tv_left_bottom_value);
    tvPlannedPayment = root.findViewById(R.id.tv_planned_payment);
    tvLoanLimit = root.findViewById(R.id.tv_loan_limit);
    arrestedBanner = root.findViewById(R.id.arrested_banner);
  }

  @NonNull
  public static OpayCardAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so the parent still supplies layout params, then adds the root only when
    // attaching is asked for and a parent exists.
    View root = inflater.inflate(R.layout.opay_card_account, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new OpayCardAccountBinding(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId == VARIABLE_WIDGET) {
      widget = value;
    } else if (variableId == VARIABLE_STATE) {
      state = (AccountViewState) value;
    } else {
      // Any other id returns false and leaves the dirty flag and views untouched.
      return false;
    }
    invalidateAll();
    return true;
  }

  @Override
  public void invalidateAll() {
    dirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    dirty = false;
    AccountViewState s = state;
    tvOwnerName.setText(s == null ? null : s.getOwnerName());
    tvBalance.setText(s == null ? null : s.getBalance());
    tvStatus.setText(s == null ? null : s.getStatusText());
    tvAvailable.setText(s == null ? null : s.getAvailableValue());
    tvLoanDate.setText(s == null ? null : s.getLoanDate());
    tvAdditionalDate.setText(s == null ? null : s.getAdditionalDate());
    tvLeftBottomLabel.setText(s == null ? null : s.getLeftBottomLabel());
    // The left-bottom value arrives as an Integer and is turned into text: 12 becomes "12", while
    // a null value or a null state clears the view.
    Integer leftBottomValue = s == null ? null : s.getLeftBottomValue();
    tvLeftBottomValue.setText(leftBottomValue == null ? null : String.valueOf(leftBottomValue));
    tvPlannedPayment.setText(s == null ? null : s.getPlannedPayment());
    tvLoanLimit.setText(s == null ? null : s.getLoanLimit());
    // The banner depends only on whether scheduleInfo is present, not on its content. A null state
    // hides it with GONE, which also frees its layout space.
    arrestedBanner.setVisibility(s != null && s.getScheduleInfo() != null ? View.VISIBLE : View.GONE);
    // The row is enabled only when a state exists and reports isEnabled; a null state disables it.
    getRoot().setEnabled(s != null && s.isEnabled());
  }
}
