/*
 * Takes a single variable, the model. setVariable stores the model and calls invalidateAll, whose
 * dirty flag and requestRebind make the runtime run executeBindings. executeBindings clears the
 * flag and writes the texts. Each side of the row takes getText from the model's left or right
 * InfoRowText. The constructor is public, so an inflated opay_info_row view can also be wrapped
 * directly.
 */
package tp0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import opayinfo.InfoRowModel;
import opayinfo.InfoRowText;

/**
 * Data binding of opay_info_row (normally generated): one label/value row of the OPay payment
 * screen's info list. Variable 4 is its {@link InfoRowModel}; the label extra is shown only when
 * the model has one.
 */
public class OpayInfoRowBinding extends ViewDataBinding {
  public static final int VARIABLE_MODEL = 4;

  @NonNull public final TextView tvLeft;
  @NonNull public final TextView tvRight;
  @NonNull public final TextView tvLabelExtra;

  @Nullable public InfoRowModel model;
  private boolean dirty = true;

  public OpayInfoRowBinding(@NonNull View root) {
    super(null, root, 0);
    tvLeft = root.findViewById(R.id.tv_left);
    tvRight = root.findViewById(R.id.tv_right);
    tvLabelExtra = root.findViewById(R.id.tv_label_extra);
  }

  @NonNull
  public static OpayInfoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.opay_info_row, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new OpayInfoRowBinding(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId == VARIABLE_MODEL) {
      model = (InfoRowModel) value;
    } else {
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
    InfoRowModel m = model;
    // With no model, both sides are cleared; with a model, its left and right parts are read
    // directly.
    tvLeft.setText(m == null ? null : m.getLeft().getText());
    tvRight.setText(m == null ? null : m.getRight().getText());
    InfoRowText extra = m == null ? null : m.getLabelExtra();
    tvLabelExtra.setText(extra == null ? null : extra.getText());
    // Visibility follows only whether the extra is present: an extra whose text is empty still
    // shows as VISIBLE, unlike the note check in the loan-offer row.
    tvLabelExtra.setVisibility(extra == null ? View.GONE : View.VISIBLE);
  }
}
