/*
 * Displays an error row with an icon, a label and a retry button, filled from the object variable
 * and wired to the action variable. Each setter records its variable as a bit in mDirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears those bits and updates only the
 * views that depend on them. The button's click goes through one OnClickListener with source id 1
 * into _internalCallbackOnClick, which calls the action's retry method. The flags are read and
 * written under the binding's own lock, while the view updates run outside it.
 */
package kz.garroro.mobile.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.payments.common.binding.ListErrorAct;
import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj;

public class TransfersMainCommonListErrorItemBindingImpl extends TransfersMainCommonListErrorItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Slots 0 to 3 of the bindings array hold the root, icon, label and retry button;
     * sViewsWithIds is null because none of them is looked up by id.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final Button mboundView3;
    /**
     * Created once here and attached to the button only on a full rebind, so replacing the action
     * never needs a new listener.
     */
    private final View.OnClickListener mCallback119;

    public TransfersMainCommonListErrorItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TransfersMainCommonListErrorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        mCallback119 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 asks for a full rebind; 0x1 and 0x2 mark the action and the object.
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
        // Variable id 1 is the action and 2 the object. Any other id returns false, and a value of
        // the wrong type makes the cast throw ClassCastException.
        if (1 == variableId) {
            setAct((ListErrorAct) variable);
        }
        else if (2 == variableId) {
            setObj((ListErrorObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable ListErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners before scheduling the rebind that applies the new action.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable ListErrorObj Obj) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter running during the view updates below sets
            // its bit afresh and gets another pass.
            mDirtyFlags = 0;
        }
        ListErrorAct act = mAct;
        ListErrorObj obj = mObj;
        String objLabel = null;
        boolean actNullMobileModulesPaymentsCommonBindingListErrorActJavaLangObjectNull = false;
        Drawable objIcon = null;
        int actNullMobileModulesPaymentsCommonBindingListErrorActJavaLangObjectNullViewGONEViewVISIBLE = 0;

        // Mask 0x5 is the action bit or the full-rebind bit; the button's visibility depends only
        // on whether the action is null.
        if ((dirtyFlags & 0x5L) != 0) {



                    // read act == null
                    actNullMobileModulesPaymentsCommonBindingListErrorActJavaLangObjectNull = (act) == (null);
                if((dirtyFlags & 0x5L) != 0) {
                    if(actNullMobileModulesPaymentsCommonBindingListErrorActJavaLangObjectNull) {
                            // 0x10 and 0x8 record which branch the null check took; they are set
                            // only on the local copy of the flags.
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read act == null ? View.GONE : View.VISIBLE
                    actNullMobileModulesPaymentsCommonBindingListErrorActJavaLangObjectNullViewGONEViewVISIBLE = ((actNullMobileModulesPaymentsCommonBindingListErrorActJavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
        }
        // Mask 0x6 is the object bit or the full-rebind bit. For example, setObj alone sets 0x2:
        // 0x2 & 0x5 is 0, so the button is untouched, while 0x2 & 0x6 is 0x2, so icon and label
        // are refreshed. A null object leaves both null, which clears the views.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.icon
                    objIcon = obj.getIcon();
                    // read obj.label
                    objLabel = obj.getLabel();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on the initial or a full rebind, since the callback reads the action
            // at click time.
            this.mboundView3.setOnClickListener(mCallback119);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // GONE when there is no action, so the retry button is not shown when there is nothing
            // to call.
            this.mboundView3.setVisibility(((int) actNullMobileModulesPaymentsCommonBindingListErrorActJavaLangObjectNullViewGONEViewVISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, objIcon);
            TextViewBindingAdapter.setText(this.mboundView2, objLabel);
        }
    }
    /**
     * Reads mAct once into a local so the null check and the call see the same value even if
     * setAct runs in between. sourceId is not checked because only one callback is registered.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ListErrorAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.onWillRetryLoadList();
        }
    }
    /**
     * Replaced by 0x4 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
