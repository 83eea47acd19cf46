/*
 * Concrete binding for the account field. It maps 19 view slots, which are the root plus the 18
 * ids in sViewsWithIds, and hands slots 1 to 18 to the base class. It keeps one dirty word: bit
 * 0x1 means the listener changed and bit 0x2 means everything must be rebound. setListener,
 * setVariable and invalidateAll only set bits and request a rebind. executeBindings later takes
 * and clears the bits and, if either bit was set, puts the current listener on the bonus switch.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.process.view.fields.OnBonusCheckedListener;

/**
 * Binding of payments_process_account_field: binds the listener variable to the bonus switch's
 * checked-change events.
 */
public class PaymentsProcessAccountFieldBindingImpl extends PaymentsProcessAccountFieldBinding {

    /**
     * No included layouts, so mapBindings fills only the plain view slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot numbers must stay
     * below the count passed in the constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root LinearLayout, so the id-mapped views start at 1.
        sViewsWithIds.put(R.id.account_balance, 1);
        sViewsWithIds.put(R.id.account_card_emitent_name, 2);
        sViewsWithIds.put(R.id.account_image, 3);
        sViewsWithIds.put(R.id.account_name, 4);
        sViewsWithIds.put(R.id.account_type, 5);
        sViewsWithIds.put(R.id.account_url_navigation, 6);
        sViewsWithIds.put(R.id.account_view, 7);
        sViewsWithIds.put(R.id.above_line, 8);
        sViewsWithIds.put(R.id.bonus_amount_view, 9);
        sViewsWithIds.put(R.id.bonus_desc_text, 10);
        sViewsWithIds.put(R.id.bonus_switch, 11);
        sViewsWithIds.put(R.id.bonus_switch_layout, 12);
        sViewsWithIds.put(R.id.charge_view, 13);
        sViewsWithIds.put(R.id.line_before_charge_view, 14);
        sViewsWithIds.put(R.id.middle_line, 15);
        sViewsWithIds.put(R.id.plus, 16);
        sViewsWithIds.put(R.id.progress_bar, 17);
        sViewsWithIds.put(R.id.selected_amount_view, 18);
    }
    /**
     * Root of the layout, slot 0. It gets no binding of its own beyond having its tag cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PaymentsProcessAccountFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: the root plus the 18 mapped ids. A new id in sViewsWithIds needs
        // this number raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private PaymentsProcessAccountFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 18 are cast in the same order as the id map and the base constructor's
        // parameters.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, and setRootTag then links this binding to its root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set the flags to all ones, and narrows them to 0x2.
        // The first bind therefore sets the switch listener even if setListener is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR: any pending single-variable bits are replaced, which is harmless
            // because 0x2 makes executeBindings rebind everything.
            mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it at once, so several changes close
        // together lead to one bind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still due. executeBindings resets the word to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 1 is the listener. Any other id returns false and changes nothing, and a non-listener
        // value for id 1 fails the cast.
        if (variableId == 1) {
            setListener((OnBonusCheckedListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(@Nullable OnBonusCheckedListener listener) {
        // Only the flag update is guarded by the lock. The field is read again when the bind runs.
        this.mListener = listener;
        synchronized(this) {
            // OR keeps a pending 0x2 bit, so a full rebind is not lost.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together, so a setListener call during the bind sets a
        // fresh bit and gets its own later rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 covers both the listener bit and the full-rebind bit. After construction the flags
        // are 0x2, and 0x2 & 0x3 = 2, so the switch is bound.
        if ((dirtyFlags & 0x3L) != 0) {
            // Local copy, so the lambda keeps calling this listener even if mListener is replaced
            // before the next bind.
            final OnBonusCheckedListener listener = mListener;
            // A null listener removes any earlier one from the switch. Otherwise each flip
            // forwards only the new checked state.
            this.bonusSwitch.setOnCheckedChangeListener(listener == null ? null
                    : (android.widget.CompoundButton.OnCheckedChangeListener) (buttonView, isChecked) -> listener.onBonusCheckedChanged(isChecked));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
