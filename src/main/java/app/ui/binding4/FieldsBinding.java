/*
 * Abstract binding for a form with five numeric fields, two text fields, hint and note texts, a
 * confirm button and five divider views. The constructor gives the root view to ViewDataBinding
 * and stores each argument in its field; it looks nothing up and sets no listeners.
 */
package app.ui.binding4;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.view.fields.NumericTextField;
import kz.garroro.mobile.view.fields.TextField;

public abstract class FieldsBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  public final TextField noteField;

  public final Button confirmButton;

  public final NumericTextField thirdAmountField;

  public final View noteDivider;

  public final View fourthDivider;

  public final TextField nameField;

  public final View fifthDivider;

  public final NumericTextField secondAmountField;

  public final NumericTextField fourthAmountField;

  public final View firstDivider;

  public final View nameDivider;

  public final TextView noteText;

  public final TextView hintText;

  public final NumericTextField amountField;

  public final NumericTextField fifthAmountField;

  /**
   * Parameters interleave types (numeric field, divider, button, numeric field, text field,
   * divider, text and so on), so same-typed arguments such as the five numeric fields or the
   * dividers can be swapped without a compile error; match each position against the assignment
   * below.
   */
  public FieldsBinding(View view, NumericTextField numericTextField,
      View view2, Button button, NumericTextField numericTextField2, TextField textField,
      View view3, TextView textView, NumericTextField numericTextField3, TextView textView2,
      View view4, TextField textField2, View view5, NumericTextField numericTextField4,
      NumericTextField numericTextField5, View view6) {
    super(null, view, 0);
    this.amountField = numericTextField;
    this.firstDivider = view2;
    this.confirmButton = button;
    this.secondAmountField = numericTextField2;
    this.nameField = textField;
    this.nameDivider = view3;
    this.hintText = textView;
    this.thirdAmountField = numericTextField3;
    this.noteText = textView2;
    this.noteDivider = view4;
    this.noteField = textField2;
    this.fourthDivider = view5;
    this.fourthAmountField = numericTextField4;
    this.fifthAmountField = numericTextField5;
    this.fifthDivider = view6;
  }
}
