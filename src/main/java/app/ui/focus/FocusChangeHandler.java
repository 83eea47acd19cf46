/*
 * Focus listener shared by several input widgets, where kind decides which widget target is and
 * how it reacts. Kinds 0 to 2 pass a ViewFlag of the widget and its new focus state to the
 * widget's value callback, and kinds 0 and 2 also adjust the hint or the formatting. Kind 3
 * ignores the focus state and posts a task that runs 200 ms later. Kinds 4 to 6 change a label, an
 * end icon, or a background or loading state. Every kind of 7 or above treats target as a
 * DsTextArea.
 */
package app.ui.focus;

import app.list.ViewFlag;
import app.bootstrap2.AppBootstrap;
import app.entrance.handlers.EntranceFragment;
import app.ui.binding2.PhoneEntryBinding;
import app.ui.tasks.TaskRunnable;
import app.ui.widgets.EditTextAction;
import app.masking.ViewUtils;
import app.webview.jshandlers.JsHandlerAction;
import textarea.AreaState;
import transfers.ui2.SavedCardCvvView;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kz.garroro.core.ui.design_system.core_components.input.DsInputPassword;
import kz.garroro.core.ui.design_system.core_components.input.view.DsTextArea;
import kz.garroro.mobile.core_common.view.fields.TextField;
import kz.garroro.mobile.core_common.view.widgets.NumericEditText;
import kz.garroro.mobile.transfers.common.MultilineMessageTextInputLayout;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Starts true, and only kind 5 can set it to false.
        boolean endIconVisible = true;
        switch (kind) {
            case 0:
                TextInputField textInputField = (TextInputField) target;
                // The callback runs on both gain and loss, before the hint logic.
                Function1 fieldCallback = textInputField.getValueCallback();
                if (fieldCallback != null) {
                    fieldCallback.invoke(new ViewFlag(textInputField, hasFocus));
                }
                if (!hasFocus) {
                    CharSequence fieldText = textInputField.getEditText().getText();
                    // A null text is left alone. Unlike the click path, the text is not trimmed
                    // here, so "  " does not animate the hint.
                    if (fieldText != null && fieldText.length() == 0) {
                        TextInputField.animateHint(textInputField, true);
                    }
                }
                return;
            case 1:
                TextField textField = (TextField) target;
                Function1 textFieldCallback = textField.getValueCallback();
                if (textFieldCallback != null) {
                    textFieldCallback.invoke(new ViewFlag(textField, hasFocus));
                }
                return;
            case 2:
                int numericMarker = NumericEditText.marker;
                NumericEditText numericEditText = (NumericEditText) target;
                if (hasFocus) {
                    // On gain, EditTextAction kind 1 is posted to run after this event. On loss,
                    // the cursor is hidden and the current value is formatted again.
                    numericEditText.post(new EditTextAction(numericEditText, 1));
                } else {
                    numericEditText.setCursorVisible(false);
                    numericEditText.formatValue(numericEditText.getValue());
                }
                Function1 numericCallback = numericEditText.getValueCallback();
                if (numericCallback != null) {
                    numericCallback.invoke(new ViewFlag(numericEditText, hasFocus));
                }
                return;
            case 3:
                AppBootstrap logger = EntranceFragment.logger;
                PhoneEntryBinding binding = (PhoneEntryBinding) target;
                // Posts TaskRunnable kind 6 to the scroll view with a 200 ms delay, on both gain
                // and loss.
                binding.scrollView.postDelayed(new TaskRunnable(binding, 6), 200L);
                return;
            case 4:
                if (hasFocus) {
                    int layoutMarker = MultilineMessageTextInputLayout.$stable;
                } else {
                    MultilineMessageTextInputLayout multilineMessageTextInputLayout = (MultilineMessageTextInputLayout) target;
                    CharSequence messageText = multilineMessageTextInputLayout.getBinding$mobile().messageTextField.getText();
                    // The label is animated only when focus is lost and the message text is empty
                    // but not null.
                    if (messageText != null && messageText.length() == 0) {
                        multilineMessageTextInputLayout.animateLabel(hasFocus);
                    }
                }
                return;
            case 5:
                int passwordMarker = DsInputPassword.marker;
                // Text is read only from a TextInputEditText; for any other view the text counts
                // as null, so the icon is hidden on loss.
                boolean isTextInput = view instanceof TextInputEditText;
                CharSequence passwordText = null;
                AppCompatEditText editText;
                if (isTextInput) {
                    editText = (TextInputEditText) view;
                } else {
                    editText = null;
                }
                if (!hasFocus) {
                    if (hasFocus) {
                        throw new NoWhenBranchMatchedException();
                    }
                    if (editText != null) {
                        passwordText = editText.getText();
                    }
                    // Gaining focus keeps the icon visible. Losing focus hides it when the text is
                    // null or empty; losing it with "abc" keeps it visible.
                    if (passwordText == null || passwordText.length() == 0) {
                        endIconVisible = false;
                    }
                }
                DsInputPassword dsInputPassword = (DsInputPassword) target;
                dsInputPassword.setEndIconVisible(endIconVisible);
                // The widget's own action, if set, runs after the icon update.
                Function0 focusAction = dsInputPassword.focusChangeAction;
                if (focusAction != null) {
                    focusAction.invoke();
                }
                return;
            case 6:
                if (!hasFocus) {
                    SavedCardCvvView savedCardCvvView = (SavedCardCvvView) target;
                    // On loss, an invalid CVV sets a fixed background resource on the input
                    // layout, and a valid one calls hideLoading instead. Gaining focus does
                    // nothing.
                    if (!savedCardCvvView.getAccount().isCvvValid()) {
                        savedCardCvvView.getBinding().inputLayout.setBackgroundResource(2131231964);
                    } else {
                        savedCardCvvView.hideLoading();
                    }
                }
                return;
            default:
                DsTextArea dsTextArea = (DsTextArea) target;
                // Disabled and read-only areas keep their state; any other area becomes ACTIVE on
                // gain and DEFAULT on loss.
                if (dsTextArea.getState() != AreaState.DISABLED && dsTextArea.getState() != AreaState.READ_ONLY) {
                    dsTextArea.setState(hasFocus ? AreaState.ACTIVE : AreaState.DEFAULT);
                }
                if (hasFocus) {
                    // On gain only, JsHandlerAction kind 14 is scheduled on the area.
                    ViewUtils.schedule(dsTextArea, new JsHandlerAction(dsTextArea, 14));
                }
                View.OnFocusChangeListener onFocusChangeListener = dsTextArea.getOnFocusChangedListener();
                // The area's own listener, if set, is called last with the same view and focus
                // state.
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(view, hasFocus);
                    return;
                }
                return;
        }
    }
}
