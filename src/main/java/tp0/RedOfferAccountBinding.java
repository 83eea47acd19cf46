/*
 * Binds a red offer model to the red-offer row's six text views and its enabled state. Setting
 * variable 1 or 4 stores the value and calls invalidateAll. invalidateAll sets the dirty flag and
 * calls requestRebind, which leads the runtime to run executeBindings. executeBindings clears the
 * flag and rewrites every view from the current model. The flag starts true, so a first pass with
 * no model leaves the texts cleared, the caption gone and the row disabled. Changes inside the
 * model need the model to be set again before they show.
 */
package tp0;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import dq0.RedOfferUiModel;
import kz.garroro.mobile.R;

/**
 * Data binding of opay_red_offer_account (normally generated): the OPay checkout's red-offer row.
 * Variable 1 is the row widget, variable 4 its {@link RedOfferUiModel}; the model's texts go into
 * the row's text views, the caption shows only when set, and isActive enables the row.
 */
public class RedOfferAccountBinding extends ViewDataBinding {
  public static final int VARIABLE_WIDGET = 1;
  public static final int VARIABLE_MODEL = 4;

  @NonNull public final TextView tvLabel;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvLimit;
  @NonNull public final TextView tvSuffix;
  @NonNull public final TextView tvOfferTerms;
  @NonNull public final TextView tvCaption;

  @Nullable public Object widget;
  @Nullable public RedOfferUiModel model;
  private boolean dirty = true;

  private RedOfferAccountBinding(@NonNull View root) {
    super(null, root, 0);
    tvLabel = root.findViewById(R.id.tv_label);
    tvTitle = root.findViewById(R.id.tv_title);
    tvLimit = root.findViewById(R.id.tv_limit);
    tvSuffix = root.findViewById(R.id.tv_suffix);
    tvOfferTerms = root.findViewById(R.id.tv_offer_terms);
    tvCaption = root.findViewById(R.id.tv_caption);
  }

  @NonNull
  public static RedOfferAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the parent's layout params. The root joins the parent only when
    // attachToParent is true and a parent is given.
    View root = inflater.inflate(R.layout.opay_red_offer_account, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RedOfferAccountBinding(root);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    if (variableId == VARIABLE_WIDGET) {
      widget = value;
    } else if (variableId == VARIABLE_MODEL) {
      model = (RedOfferUiModel) value;
    } else {
      // Ids other than 1 and 4 return false and schedule nothing.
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
    RedOfferUiModel m = model;
    tvLabel.setText(m == null ? null : m.getLabel());
    tvTitle.setText(m == null ? null : m.getTitle());
    tvLimit.setText(m == null ? null : m.getLimit());
    tvSuffix.setText(m == null ? null : m.getSuffixString());
    tvOfferTerms.setText(m == null ? null : m.getOfferTerms());
    String caption = m == null ? null : m.getCaption();
    tvCaption.setText(caption);
    // The caption hides for null and for "": a caption of "" is set but GONE, while any non-empty
    // text is VISIBLE.
    tvCaption.setVisibility(caption == null || caption.isEmpty() ? View.GONE : View.VISIBLE);
    // The row is enabled only when the model exists and isActive is true.
    getRoot().setEnabled(m != null && m.isActive());
  }
}
