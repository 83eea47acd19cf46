/*
 * Declares the binding for the history filter fragment layout. It exposes five period checkboxes,
 * a period checkbox with its label, text and arrow image as public views, plus one bindable action
 * variable. Each view arrives through the constructor and is stored in a final field, so it stays
 * fixed for the binding's lifetime. setAct is abstract so the subclass can mark its dirty bits and
 * rebind, while getAct returns the field. The inflate and bind overloads without a binding
 * component use DataBindingUtil's default one.
 */
package kz.garroro.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.transfers.main.steps.calendar.bindings.HistoryFilterFragmentAct;

public abstract class TransfersMainHistoryFilterFragmentBinding extends ViewDataBinding {
    /**
     * Each view field is non-null and assigned once in the constructor.
     */
    @NonNull
    public final CheckBox halfYearCheck;
    @NonNull
    public final CheckBox monthCheck;
    @NonNull
    public final ImageView periodArrowImage;
    @NonNull
    public final CheckBox periodCheck;
    @NonNull
    public final TextView periodLabel;
    @NonNull
    public final TextView periodText;
    @NonNull
    public final CheckBox quarterCheck;
    @NonNull
    public final CheckBox weekCheck;
    @NonNull
    public final CheckBox yearCheck;

    /**
     * Action handler for the fragment; may be null, and getAct returns it as last set.
     */
    @Bindable
    protected HistoryFilterFragmentAct mAct;

    protected TransfersMainHistoryFilterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox halfYearCheck, CheckBox monthCheck, ImageView periodArrowImage, CheckBox periodCheck, TextView periodLabel, TextView periodText, CheckBox quarterCheck, CheckBox weekCheck, CheckBox yearCheck) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.halfYearCheck = halfYearCheck;
        this.monthCheck = monthCheck;
        this.periodArrowImage = periodArrowImage;
        this.periodCheck = periodCheck;
        this.periodLabel = periodLabel;
        this.periodText = periodText;
        this.quarterCheck = quarterCheck;
        this.weekCheck = weekCheck;
        this.yearCheck = yearCheck;
    }
    public abstract void setAct(@Nullable HistoryFilterFragmentAct Act);

    @Nullable
    public HistoryFilterFragmentAct getAct() {
        return mAct;
    }

    @NonNull
    public static TransfersMainHistoryFilterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with the default binding component; attachToRoot decides
        // whether the view is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainHistoryFilterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (TransfersMainHistoryFilterFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_main_history_filter_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TransfersMainHistoryFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainHistoryFilterFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching the view.
        return (TransfersMainHistoryFilterFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.transfers_main_history_filter_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static TransfersMainHistoryFilterFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TransfersMainHistoryFilterFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view; the cast requires it to come from this layout.
        return (TransfersMainHistoryFilterFragmentBinding)bind(bindingComponent, view, R.layout.transfers_main_history_filter_fragment);
    }
}
