/*
 * Concrete binding for the saved-card source layout: it maps the views, tracks changed inputs in a
 * dirty-flag word and pushes account data into the views on each binding pass. setObj and setAct
 * record a bit and schedule a rebind. executeBindings takes and clears the bits under a lock and
 * updates only what those bits call for. The click listener on the card form reads the current act
 * only when a click arrives. Bit 0x1 marks act, 0x2 marks obj and 0x4 marks a full refresh.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class TransfersVectorSourceSavedCardWidgetBindingImpl extends TransfersVectorSourceSavedCardWidgetBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no expression get fixed slots 4 to 6 in the bindings array;
        // slots 0 to 3 hold the root form, the icon, the description and the name, which the
        // constructor untags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.card_cvv_layout, 5);
        sViewsWithIds.put(R.id.card_cvv, 6);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Seven slots are allocated because the highest index in use, 6, belongs to card_cvv.
     */
    public TransfersVectorSourceSavedCardWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TransfersVectorSourceSavedCardWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (kz.garroro.mobile.view.widgets.RichEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        // Clears the tags that mapBindings used to locate these views, leaving each tag null.
        this.accountImage.setTag(null);
        this.cardForm.setTag(null);
        this.creditCardDescription.setTag(null);
        this.creditCardName.setTag(null);
        // Stores this binding on the root view so the library can look it up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Runs last, so the first pass sees every view and the listener in place; it also replaces
        // the all-ones initial value of mDirtyFlags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, but executeBindings tests it in both the 0x6 mask and the
                // 0x4 mask, so a full refresh rewrites the account views and reattaches the click
                // listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a change that is still waiting for its
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 goes to act and id 2 goes to obj; any other id leaves state untouched and returns
        // false. A value of the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.model.BankAccount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct Act) {
        // Setting act alone raises only 0x1, which lies outside both masks in executeBindings, so
        // no view changes; the click handler reads the new value when it fires.
        // notifyPropertyChanged(1) informs callbacks registered for property 1.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.model.BankAccount Obj) {
        // Bit 0x2 passes the 0x6 test in executeBindings, so the icon, title and description are
        // rewritten, but the click listener is not reattached.
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objIconUrl = null;
        java.lang.String objDescription = null;
        int objDescriptionIsNullViewGONEViewVISIBLE = 0;
        kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct act = mAct;
        java.lang.String objTitle = null;
        boolean objDescriptionIsNull = false;
        kz.garroro.mobile.modules.transfers.model.BankAccount obj = mObj;

        // 0x6 covers obj (0x2) and a full refresh (0x4). With a null obj every string stays null,
        // so the name and description are cleared and the description is hidden.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.iconUrl
                    objIconUrl = obj.getIconUrl();
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.description
                    objDescription = obj.getDescription();
                }
            // read obj.description == null
            objDescriptionIsNull = (objDescription) == (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(objDescriptionIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read obj.description == null ? View.GONE : View.VISIBLE
                objDescriptionIsNullViewGONEViewVISIBLE = ((objDescriptionIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: after setObj with a description of "x" the flags are 0x2, so the description
        // text becomes "x" and its visibility VISIBLE; a null description gives GONE.
        if ((dirtyFlags & 0x6L) != 0) {

            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.accountImage, objIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardDescription, objDescription);
            this.creditCardDescription.setVisibility(objDescriptionIsNullViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardName, objTitle);
        }
        // Only a full refresh attaches the listener, and the same mCallback1 instance is reused on
        // every pass.
        if ((dirtyFlags & 0x4L) != 0) {

            this.cardForm.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // act is read at click time, so the latest setAct takes effect without a rebind, and a
        // null act makes the click do nothing. sourceId is not checked because this binding
        // registers a single callback.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.onChangeAccount();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
