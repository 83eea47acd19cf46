/*
 * Binds a SearchHistoryWidget root to a history object and a handler. Setting either variable ORs
 * a bit into the dirty flags and queues a rebind. executeBindings snapshots and clears the flags.
 * On a full refresh it registers the item-selected and clear listeners through BindingAdapter, and
 * on a full refresh or a history change it pushes the history. Widget events come back through the
 * two _internalCallback methods, which forward them to the handler read at event time, or drop
 * them if no handler is set.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.generated.callback.OnHistoryClearClickedListener;
import kz.garroro.mobile.generated.callback.OnHistoryItemSelectedListener;
import kz.garroro.mobile.modules.payments.search.type.global.bindings.BindingAdapter;
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchHistoryAct;
import kz.garroro.mobile.modules.payments.search.type.global.model.SearchHistory;
import kz.garroro.mobile.modules.payments.search.type.global.view.SearchHistoryWidget;

public class PaymentsGlobalSearchHistoryBindingImpl extends PaymentsGlobalSearchHistoryBinding implements OnHistoryClearClickedListener.Listener, OnHistoryItemSelectedListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final SearchHistoryWidget mboundView0;
    /**
     * Clear events from the widget come back as _internalCallbackOnClearClicked with source id 2.
     */
    @NonNull
    private final kz.garroro.mobile.modules.payments.search.type.global.view.OnHistoryClearClickedListener mCallback100;
    /**
     * Selection events come back as _internalCallbackOnHistoryItemSelected with source id 1, along
     * with a string and an int.
     */
    @NonNull
    private final kz.garroro.mobile.modules.payments.search.type.global.view.OnHistoryItemSelectedListener mCallback99;

    public PaymentsGlobalSearchHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PaymentsGlobalSearchHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (SearchHistoryWidget) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback100 = new OnHistoryClearClickedListener(this, 2);
        mCallback99 = new OnHistoryItemSelectedListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is full refresh, 0x1 is the handler and 0x2 is the history.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 maps to setAct and id 2 to setObj. Any other id returns false.
        if (1 == variableId) {
            setAct((GlobalSearchHistoryAct) variable);
        }
        else if (2 == variableId) {
            setObj((SearchHistory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable GlobalSearchHistoryAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Only the handler bit is set. Because the callbacks read mAct when an event fires,
            // nothing needs to be rebound for this change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable SearchHistory Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // The history bit makes the next executeBindings push the new object into the widget.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GlobalSearchHistoryAct act = mAct;
        SearchHistory obj = mObj;

        // Listeners are registered only on full refresh, since later handler changes are picked up
        // by the callbacks.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapter.onHistoryItemSelected(this.mboundView0, mCallback99);
            BindingAdapter.onHistoryClearClicked(this.mboundView0, mCallback100);
        }
        // The 0x6 mask matches 0x4 or 0x2. For example, flags 0x1 alone skip setHistory, but 0x3
        // still calls it.
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapter.setHistory(this.mboundView0, obj);
        }
    }

    @Override
    public final void _internalCallbackOnClearClicked(int sourceId ) {
        // localize variables for thread safety
        GlobalSearchHistoryAct act = mAct;
        // The local copy keeps the null check and the call working on the same handler.
        boolean actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {
            act.onClearHistoryClicked();
        }
    }
    @Override
    public final void _internalCallbackOnHistoryItemSelected(int sourceId , String callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        GlobalSearchHistoryAct act = mAct;
        // With no handler set, the selection is ignored.
        boolean actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {
            act.onHistoryItemSelected(callbackArg_0, callbackArg_1);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
