/*
 * Declares a filter screen's binding, made of six check boxes, an icon, a title and a subtitle,
 * plus a FilterMenuPresenter variable whose setter a generated subclass supplies. The constructor
 * stores the views the subclass passes in. inflate creates the layout through the default binding
 * component and casts the result to this type, so callers can read the check boxes and call
 * setItem.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.payments.history.FilterMenuPresenter;

public abstract class CheckBoxRowBinding extends ViewDataBinding {

  public static final int DEFAULT_STATE;

  /**
   * A public, non-final field that stays null until something assigns it.
   */
  public FilterMenuPresenter item;

  public final CheckBox firstCheckBox;

  public final CheckBox secondCheckBox;

  public final AppCompatImageView iconView;

  public final CheckBox thirdCheckBox;

  public final TextView titleView;

  public final TextView subtitleView;

  public final CheckBox fourthCheckBox;

  public final CheckBox fifthCheckBox;

  public final CheckBox sixthCheckBox;

  static {
    DEFAULT_STATE = 0;
  }

  public CheckBoxRowBinding(View view, CheckBox firstCheckBox, CheckBox secondCheckBox, AppCompatImageView iconView,
      CheckBox thirdCheckBox, TextView titleView, TextView subtitleView, CheckBox fourthCheckBox,
      CheckBox fifthCheckBox, CheckBox sixthCheckBox) {
    // The base class gets no binding component and zero observed fields.
    super(null, view, 0);
    this.firstCheckBox = firstCheckBox;
    this.secondCheckBox = secondCheckBox;
    this.iconView = iconView;
    this.thirdCheckBox = thirdCheckBox;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.fourthCheckBox = fourthCheckBox;
    this.fifthCheckBox = fifthCheckBox;
    this.sixthCheckBox = sixthCheckBox;
  }

  public abstract void setItem(FilterMenuPresenter item);

  /** The history filter screen's layout (payments_main_history_filter_fragment), the one that binds to this type. */
  public static CheckBoxRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The cast throws ClassCastException if the layout's binding is of another type. With
    // attachToRoot false, root only supplies layout parameters.
    return (CheckBoxRowBinding) ViewDataBinding.inflateInternal(inflater, kz.garroro.mobile.R.layout.payments_main_history_filter_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
