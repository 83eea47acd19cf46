/*
 * Renders one selectable option row and forwards its click. Setting obj or act records a dirty bit
 * and schedules a rebind. executeBindings then copies and clears the bits under the lock, reads
 * the option's label, description, selection value and description visibility, and writes them
 * into the views. The click listener is installed only on a full rebind. At click time the
 * listener reads the current act and obj and calls act only when both are set.
 */
package kz.garroro.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PaymentSelectListItemBindingImpl extends PaymentSelectListItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the separator needs an id entry. mapBindings fills the other slots 0 to 3, giving
        // five slots in total.
        sViewsWithIds.put(kz.garroro.mobile.R.id.separator, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback57;

    public PaymentSelectListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PaymentSelectListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (android.view.View) bindings[4]
            );
        // Clears the lookup tags once the views are captured in fields.
        this.checkBox.setTag(null);
        this.descriptionText.setTag(null);
        this.labelText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback57 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It falls inside both masks in executeBindings, so
                // the first pass writes the views and also attaches the listener.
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
        // Id 1 maps to act and id 2 maps to obj. Any other id returns false and changes nothing.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.process.view.SelectListAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.process.view.SelectOptionObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.process.view.SelectListAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.process.view.SelectOptionObj Obj) {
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
        // Locals default to 0 and null, so an absent obj or option writes visibility 0 and null
        // text rather than keeping old values.
        long dirtyFlags = 0;
        int objDescriptionVisibility = 0;
        int objIsSelected = 0;
        java.lang.String objOptionDescriptionLocal = null;
        kz.garroro.mobile.modules.payments.common.model.Option objOption = null;
        java.lang.String objOptionLabelLocal = null;
        boolean objOptionDescriptionGetDescriptionIsNull = false;
        kz.garroro.mobile.common.LocalizedString objOptionLabelLabel = null;
        boolean objOptionLabelLabelIsNull = false;
        kz.garroro.mobile.common.LocalizedString objOptionDescriptionDescription = null;
        // Copies and clears the flags under the lock. A setter that runs during this pass then
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.payments.process.view.SelectOptionObj obj = mObj;

        // 0x6 means obj changed or a full rebind. For example, after setObj alone the flags are
        // 0x2, and 0x2 & 0x6 is nonzero, so the block runs.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.option
                    objOption = obj.getOption();
                    // read obj.descriptionVisibility
                    objDescriptionVisibility = obj.getDescriptionVisibility();
                    // read obj.isSelected
                    objIsSelected = obj.isSelected();
                }
                // Label and description stay null when obj or its option is null.
                if (objOption != null) {
                    // read obj.option.description
                    objOptionDescriptionDescription = objOption.getDescription();
                    // read obj.option.label
                    objOptionLabelLabel = objOption.getLabel();
                }


                // read obj.option.description == null
                objOptionDescriptionGetDescriptionIsNull = (objOptionDescriptionDescription) == (null);
                // read obj.option.label == null
                objOptionLabelLabelIsNull = (objOptionLabelLabel) == (null);
            // Bits 0x8/0x10 and 0x20/0x40 exist only in the local copy and record whether
            // description and label are null. For example, a null description with a present label
            // adds 0x8 and 0x40, so only the label's local string is read.
            if((dirtyFlags & 0x6L) != 0) {
                if(objOptionDescriptionGetDescriptionIsNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objOptionLabelLabelIsNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // 0x10 is set only when the description is non-null, so getLocal is never called on null.
        if ((dirtyFlags & 0x10L) != 0) {
                // read obj.option.description.local
                objOptionDescriptionLocal = objOptionDescriptionDescription.getLocal();
        }
        if ((dirtyFlags & 0x40L) != 0) {
                // read obj.option.label.local
                objOptionLabelLocal = objOptionLabelLabel.getLocal();
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // isSelected returns an int that is used directly as a visibility value.
            this.checkBox.setVisibility(objIsSelected);
            this.descriptionText.setVisibility(objDescriptionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, objOptionDescriptionLocal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, objOptionLabelLocal);
        }
        // The listener is attached only on a full rebind. It reads mAct and mObj when clicked, so
        // later setter calls need not reattach it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback57);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kz.garroro.mobile.modules.payments.process.view.SelectListAct act = mAct;
        kz.garroro.mobile.modules.payments.process.view.SelectOptionObj obj = mObj;
        // act != null
        boolean actJavaLangObjectNull = false;
        // obj != null
        boolean objJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        objJavaLangObjectNull = (obj) != (null);
        if (actJavaLangObjectNull && objJavaLangObjectNull) {




            act.onBindingOptionSelected(obj.getOption(), obj.getParamId(), obj.getPageIndex());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): full rebind
        flag 3 (0x8L): obj.option.description == null
        flag 4 (0x10L): obj.option.description != null
        flag 5 (0x20L): obj.option.label == null
        flag 6 (0x40L): obj.option.label != null
    flag mapping end*/
}
