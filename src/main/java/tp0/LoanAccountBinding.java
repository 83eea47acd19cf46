/*
 * Data enters through setVariable, which stores the widget or the model and marks the binding
 * dirty. requestRebind then has the data-binding runtime call executeBindings, which copies the
 * model into the views and clears the flag. The dirty flag is the only state the rebind cycle
 * shares. It starts true, so the first pending-bindings pass fills the views even before any
 * variable is set. No observable fields are tracked, so a change inside a model shows only after
 * the model is set again or invalidateAll is called.
 */
package tp0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dq0.LoanUiModel;
import kz.garroro.mobile.R;

/**
 * Data binding of opay_loan_account (normally generated): the OPay checkout's loan account row.
 * Variable 1 is the row widget, variable 4 its {@link LoanUiModel}; the model's texts go into the
 * row's text views and its isActive flag enables the row.
 */
public class LoanAccountBinding extends ViewDataBinding {
  public static final int VARIABLE_WIDGET = 1;
  public static final int VARIABLE_MODEL = 4;

  @NonNull public final TextView tvLabel;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvLeftToPay;
  @NonNull public final TextView tvInstallments;
  @NonNull public final TextView tvSuffix;

  @Nullable public Object widget;
  @Nullable public LoanUiModel model;
  private boolean dirty = true;

  private LoanAccountBinding(@NonNull View root) {
    super(null, root, 0);
    tvLabel = root.findViewById(R.id.tv_label);
    tvTitle = root.findViewById(R.id.tv_title);
    tvLeftToPay = root.findViewById(R.id.tv_left_to_pay);
    tvInstallments = root.findViewById(R.id.tv_installments);
    tvSuffix = root.findViewById(R.id.tv_suffix);
  }

  @NonNull
  public static LoanAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params. The root is
    // added by hand afterwards, and a null parent leaves it detached.
    View root = inflater.inflate(R.layout.opay_loan_account, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new LoanAccountBinding(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId == VARIABLE_WIDGET) {
      widget = value;
    } else if (variableId == VARIABLE_MODEL) {
      model = (LoanUiModel) value;
    } else {
      // An unknown id returns false without invalidating, which tells the caller that the variable
      // does not belong to this layout.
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
    LoanUiModel m = model;
    // With no model, each text is set to null and so cleared, and the row ends up disabled.
    tvLabel.setText(m == null ? null : m.getLabel());
    tvTitle.setText(m == null ? null : m.getTitle());
    tvLeftToPay.setText(m == null ? null : m.getLeftToPayString());
    tvInstallments.setText(m == null ? null : m.getThreeInstallmentsString());
    tvSuffix.setText(m == null ? null : m.getSuffixString());
    getRoot().setEnabled(m != null && m.isActive());
  }
}
