/*
 * Binds a loan offer model to the offer row's text views and enabled state. setVariable stores the
 * widget or model and calls invalidateAll. invalidateAll marks the binding dirty and calls
 * requestRebind, and the runtime then runs executeBindings. executeBindings clears the flag and
 * rewrites the views from the model held at that moment. Because the fields are private, callers
 * read them through the getters. Changes made inside a model are not observed until it is set
 * again.
 */
package tp0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dq0.LoanOfferModel;
import kz.garroro.mobile.R;

/**
 * Data binding of opay_loan_offer (normally generated): the OPay checkout's loan-offer row.
 * Variable 1 is the row widget, variable 4 its {@link LoanOfferModel} (read back as
 * {@link #getModel()}); the model's texts go into the row's text views, the note shows only when
 * set, and isAvailable enables the row. The widget fills {@link #termsContainer} itself.
 */
public class OpayLoanOfferBinding extends ViewDataBinding {
  public static final int VARIABLE_WIDGET = 1;
  public static final int VARIABLE_MODEL = 4;

  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvSubtitle;
  @NonNull public final TextView tvNote;
  @NonNull public final TextView tvAmount;
  @NonNull public final TextView tvPeriod;
  @NonNull public final LinearLayout termsContainer;

  /**
   * Private, unlike the public fields of the other rows, so outside code reads them through
   * getWidget and getModel. It changes them only through setVariable, which also schedules a
   * rebind.
   */
  @Nullable private Object widget;
  @Nullable private LoanOfferModel model;
  private boolean dirty = true;

  private OpayLoanOfferBinding(@NonNull View root) {
    super(null, root, 0);
    tvTitle = root.findViewById(R.id.tv_title);
    tvSubtitle = root.findViewById(R.id.tv_subtitle);
    tvNote = root.findViewById(R.id.tv_note);
    tvAmount = root.findViewById(R.id.tv_amount);
    tvPeriod = root.findViewById(R.id.tv_period);
    termsContainer = root.findViewById(R.id.terms_container);
  }

  @NonNull
  public static OpayLoanOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.opay_loan_offer, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new OpayLoanOfferBinding(root);
  }

  @Nullable
  public Object getWidget() {
    return widget;
  }

  @Nullable
  public LoanOfferModel getModel() {
    return model;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId == VARIABLE_WIDGET) {
      widget = value;
    } else if (variableId == VARIABLE_MODEL) {
      model = (LoanOfferModel) value;
    } else {
      // An unknown id returns false with no invalidation, so the caller knows the variable was not
      // taken.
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
    LoanOfferModel m = model;
    tvTitle.setText(m == null ? null : m.getTitle());
    tvSubtitle.setText(m == null ? null : m.getSubtitle());
    tvAmount.setText(m == null ? null : m.getAmount());
    tvPeriod.setText(m == null ? null : m.getPeriod());
    String note = m == null ? null : m.getNote();
    tvNote.setText(note);
    // Both null and "" hide the note. For example, a note of "" sets empty text and GONE, while "3
    // months" shows as VISIBLE.
    tvNote.setVisibility(note == null || note.isEmpty() ? View.GONE : View.VISIBLE);
    // A null model or an unavailable offer leaves the row disabled.
    getRoot().setEnabled(m != null && m.isAvailable());
  }
}
