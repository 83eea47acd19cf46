/*
 * Connects a SearchSectionWidget root to its section data and to a GlobalSearchAct. Each rebind
 * hands the current obj to BindingAdapter.setSection. On the first full rebind,
 * BindingAdapter.onSectionItemSelected installs a selection listener on the widget. That listener
 * calls _internalCallbackOnSectionItemSelected, which forwards the selected SearchItem to act if
 * act is non-null at that moment. Dirty bits set by the setters decide which of the two adapter
 * calls run.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.generated.callback.OnSectionItemSelectedListener;
import kz.garroro.mobile.modules.payments.search.type.global.bindings.BindingAdapter;
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchAct;
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchSectionItemObj;
import kz.garroro.mobile.modules.payments.search.type.global.model.SearchItem;
import kz.garroro.mobile.modules.payments.search.type.global.view.SearchSectionWidget;

public class PaymentsGlobalSearchSectionItemBindingImpl extends PaymentsGlobalSearchSectionItemBinding implements OnSectionItemSelectedListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; the root is the only bound view.
     */
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final SearchSectionWidget mboundView0;
    /**
     * Its declared type is the view-package listener interface, so the callback-package class
     * built below must implement it.
     */
    private final kz.garroro.mobile.modules.payments.search.type.global.view.OnSectionItemSelectedListener mCallback58;
    // dirty bits: 0x1 act, 0x2 obj, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public PaymentsGlobalSearchSectionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the size of the view array: only the root SearchSectionWidget.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PaymentsGlobalSearchSectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (SearchSectionWidget) bindings[0];
        // Clears the tag that identified the root for binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback58 = new OnSectionItemSelectedListener(this, 1);
        // Leaves only 0x4 set, so the first bind installs the listener and sets the section.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x4 alone already runs both adapter calls.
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

    // variable ids: 1 = act, 2 = obj
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids other than 1 and 2, with no side effects.
        boolean variableSet = true;
        if (1 == variableId) {
            setAct((GlobalSearchAct) variable);
        }
        else if (2 == variableId) {
            setObj((GlobalSearchSectionItemObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable GlobalSearchAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // executeBindings ignores bit 0x1, because act is read only when a selection arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable GlobalSearchSectionItemObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Makes the next executeBindings pass the new obj, or null, to setSection.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so outside changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under one lock, so a setter that runs during the bind
            // keeps its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GlobalSearchAct act = mAct;
        GlobalSearchSectionItemObj obj = mObj;

        // Only the first bind, or one after invalidateAll, installs the listener; a setObj alone
        // does not.
        if ((dirtyFlags & 0x4L) != 0) {

            BindingAdapter.onSectionItemSelected(this.mboundView0, mCallback58);
        }
        // 0x6 covers an obj change or a full rebind. With flags 0x1 from setAct alone, 0x1 & 0x6
        // is 0 and setSection is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            BindingAdapter.setSection(this.mboundView0, obj);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnSectionItemSelected(int sourceId , SearchItem callbackArg_0) {
        GlobalSearchAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        // A selection that arrives while act is null is dropped.
        if (actJavaLangObjectNull) {


            // The item is passed on exactly as the section reported it, null included; the source
            // id is ignored.
            act.onSearchItemSelected(callbackArg_0);
        }
    }
}
