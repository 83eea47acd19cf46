/*
 * Keeps the search-history row in step with its two variables and turns root taps into history
 * selections. The setters set a dirty bit and ask for a rebind. executeBindings then takes the
 * bits under the lock, clears them, and pushes only the values that changed. The click listener is
 * attached once, on the first full rebind. Click handling reads the fields at tap time rather than
 * values cached at bind time, so a later setAct applies with no rebind.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.payments.search.type.global.view.SearchHistoryWidget;
import kz.garroro.mobile.modules.payments.search.type.global.view.SearchHistoryWidget.HistoryItemObj;

public class PaymentsGlobalSearchHistoryItemBindingImpl extends PaymentsGlobalSearchHistoryItemBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Index 2 is the icon view, found by its id. Indices 0 and 1 are the root and the text view,
     * which mapBindings finds through their layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon_search_history, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    /**
     * Built once and reused on every rebind. Each click is routed to _internalCallbackOnClick with
     * source id 1.
     */
    private final View.OnClickListener mCallback65;
    // dirty bits: 0x1 act, 0x2 obj, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public PaymentsGlobalSearchHistoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the view array mapBindings returns: root, text view and icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PaymentsGlobalSearchHistoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tags that located the views keeps other code from mistaking them for
        // binding markers.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback65 = new OnClickListener(this, 1);
        // Leaves only the full-rebind bit set, so the first executeBindings attaches the listener
        // and sets the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, because a full rebind already covers the act and obj
                // bits.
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
        // Any id other than 1 or 2 leaves both fields untouched and reports false to the caller.
        boolean variableSet = true;
        if (1 == variableId) {
            setAct((SearchHistoryWidget) variable);
        }
        else if (2 == variableId) {
            setObj((HistoryItemObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable SearchHistoryWidget Act) {
        this.mAct = Act;
        synchronized(this) {
            // Setting act changes no view here: 0x1 matches neither 0x4 nor 0x6 in
            // executeBindings. The rebind is still requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable HistoryItemObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so outside changes never make this row dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called while bindings run adds a
            // new bit, and that bit is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchHistoryWidget act = mAct;
        HistoryItemObj obj = mObj;

        String objText = null;
        // 0x6 is obj or full rebind. With only setObj called, the flags are 0x2, 0x2 & 0x6 is
        // nonzero, and the text updates.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null obj leaves objText null, so the label is cleared rather than kept.
                if (obj != null) {
                    // read obj.text
                    objText = obj.getText();
                }
        }
        // After the first bind, a setObj alone (0x2) skips this step, so the listener is not
        // attached again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback65);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, objText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        SearchHistoryWidget act = mAct;
        HistoryItemObj obj = mObj;
        // act != null
        boolean actJavaLangObjectNull = false;
        // obj != null
        boolean objJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        objJavaLangObjectNull = (obj) != (null);
        // A tap with either variable still unset is dropped without any callback.
        if (actJavaLangObjectNull && objJavaLangObjectNull) {



            // The text and position are read at tap time, so they match the obj bound at that
            // moment.
            act.onHistoryItemSelected(obj.getText(), // obj.text
                    obj.getPosition());
        }
    }
}
