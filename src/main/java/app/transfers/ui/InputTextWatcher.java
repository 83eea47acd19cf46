/*
 * Reacts to text edits in one of two ways, chosen by a variant number. Variant 0 passes the new
 * text and the stored binding to SearchParams.onSearchInput. Any other variant serves a
 * MessageWidget. In afterTextChanged it reports the text to the widget's callback, then either
 * moves the hint above the amount field or, for an empty field, clears pendingValue. In
 * onTextChanged it logs one analytics event for a pending value. Android calls onTextChanged
 * before afterTextChanged for the same edit, so the event is logged before an emptied field can
 * reset pendingValue.
 */
package app.transfers.ui;

import app.analytics13.AwsAnalytics;

import app.analytics2.AnalyticsTracker;

import androidx.viewbinding.ViewBinding;

import app.binding2.AmountInputBinding2;
import app.binding2.AvatarInputBinding;

import app.core2.FaceCheckController;

import app.di4.ComponentHolder;

import di.AppComponents;

import app.transfers.analytics.TransferAnalyticsEvent;

import app.upload2.StartedUploadTask;

import analytics4.BaseAnalyticsLogger;

import analytics9.TargetAnalyticData;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import kz.garroro.mobile.transfers.process.views.EditTextInputLayout;
import kz.garroro.mobile.transfers.process.views.MessageWidget;

public final class InputTextWatcher implements TextWatcher {
    // Selects which watcher behavior this instance implements
    public final int variant;
    public final Object holder;
    public final ViewBinding target;

    /**
     * holder and target are cast by variant. Variant 0 expects SearchParams and
     * FaceCheckController, every other variant expects MessageWidget and AvatarInputBinding, and a
     * wrong pair throws ClassCastException on the next edit.
     */
    public InputTextWatcher(Object obj, ViewBinding bindingHolder, int i) {
        this.variant = i;
        this.holder = obj;
        this.target = bindingHolder;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        Integer num;
        final Object obj = this.holder;
        final ViewBinding bindingHolder = this.target;
        switch (this.variant) {
            case 0:
                String obj3;
                // A null Editable reaches onSearchInput as a null string, not an empty one.
                if (editable != null) {
                    obj3 = editable.toString();
                } else {
                    obj3 = null;
                }
                KProperty[] kPropertyArr = SearchParams.properties;
                ((SearchParams) obj).onSearchInput((FaceCheckController) bindingHolder, obj3);
                return;
            default:
                Function1 textChangeCallback = ((MessageWidget) obj).getTextChangeCallback();
                if (textChangeCallback != null) {
                    // String.valueOf turns a null Editable into the text "null", not an empty
                    // string.
                    textChangeCallback.invoke(String.valueOf(editable));
                }
                if (editable != null) {
                    num = Integer.valueOf(editable.length());
                } else {
                    num = null;
                }
                // A null Editable counts as length 0, which goes to the branch that resets
                // pendingValue.
                if ((num == null ? 0 : num) > 0) {
                    EditTextInputLayout inputLayout = ((AvatarInputBinding) bindingHolder).inputLayout;
                    AmountInputBinding2 containerBinding = inputLayout.binding;
                    // The hint moves only while the amount field is not visible (0 is
                    // View.VISIBLE) and the layout already holds a value. Otherwise the layout
                    // stays as it is.
                    if (containerBinding.amountInput.getVisibility() != 0 && inputLayout.getTextFieldValue().length() > 0) {
                        // Attach the hint's bottom to the amount field's top and shrink the hint text
                        ConstraintSet amountInput = new ConstraintSet();
                        ConstraintLayout containerBinding2 = containerBinding.container;
                        amountInput.clone(containerBinding2);
                        TextView hintView = containerBinding.hintView;
                        // 4 and 3 are ConstraintSet.BOTTOM and ConstraintSet.TOP. clone first
                        // copies the container's current constraints, so only this link and the
                        // cleared amount field change.
                        amountInput.connect(hintView.getId(), 4, containerBinding.amountInput.getId(), 3);
                        amountInput.clear(containerBinding.amountInput.getId());
                        amountInput.applyTo(containerBinding2);
                        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the hint becomes 12sp.
                        hintView.setTextSize(2, 12.0f);
                    }
                } else {
                    ((MessageWidget) obj).pendingValue = -1;
                }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        final Object obj = this.holder;
        switch (this.variant) {
            case 0:
                break;
            default:
                MessageWidget messageWidget = (MessageWidget) obj;
                // An event is logged only with a pending value and a change that does not start at
                // index 0. An edit at the start of the text logs nothing and leaves the value
                // pending.
                if (messageWidget.pendingValue != -1 && i != 0) {
                    AppComponents component = AppComponents.component();
                    AppComponents component2 = AppComponents.component();
                    TargetAnalyticData targetAnalyticData = new TargetAnalyticData();
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) component.getAnalyticsTracker();
                    AwsAnalytics awsAnalytics = (AwsAnalytics) component2.getAwsAnalytics();
                    BaseAnalyticsLogger logger = new StartedUploadTask(analyticsTracker, awsAnalytics, targetAnalyticData);
                    logger.log(new TransferAnalyticsEvent(messageWidget.pendingValue, 12));
                    // Resetting to -1 makes the event fire at most once per pending value.
                    messageWidget.pendingValue = -1;
                }
        }
    }
}
