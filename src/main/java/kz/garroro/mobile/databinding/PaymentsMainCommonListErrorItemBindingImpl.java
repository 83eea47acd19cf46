/*
 * Binds the list error item. An image and a text show the error object's icon and label, and a
 * button triggers a retry through the handler; the button is hidden when no handler is set.
 * Setters record a dirty bit under the instance lock and schedule a rebind. executeBindings
 * applies only the parts those bits cover: 0x1 for the handler, 0x2 for the object, and 0x4 for
 * the full refresh that invalidateAll sets in the constructor.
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

public class PaymentsMainCommonListErrorItemBindingImpl extends PaymentsMainCommonListErrorItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final Button mboundView3;
    /**
     * Single click listener with source id 1; it is attached to the button on a full refresh and
     * routes to _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback83;

    public PaymentsMainCommonListErrorItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped in index order: the root layout, the icon, the label and the
        // button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PaymentsMainCommonListErrorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (Button) bindings[3];
        this.mboundView3.setTag(null);
        // Ties this binding to the root view so that a later bind() returns it.
        setRootTag(root);
        // listeners
        mCallback83 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only the full-refresh bit remains.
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
        // Id 1 is the handler and id 2 the object; any other id returns false.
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

    @Override
    public void setAct(@Nullable ListErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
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
            // Clearing inside the lock keeps any bit set by a concurrent setter for the next pass.
            mDirtyFlags = 0;
        }
        ListErrorAct act = mAct;
        ListErrorObj obj = mObj;
        Drawable objIcon = null;
        int actJavaLangObjectNullViewGONEViewVISIBLE = 0;
        java.lang.String objLabel = null;
        boolean actJavaLangObjectNull = false;

        // Mask 0x5 matches a handler change or a full refresh. For example, setAct(null) sets 0x1
        // and the button becomes GONE, while any non-null handler makes it VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {



                // read (act) == (null)
                actJavaLangObjectNull = (act) == (null);
            // Bits 0x8 and 0x10 only mark, in the local copy, which branch of the null check was
            // taken.
            if((dirtyFlags & 0x5L) != 0) {
                if(actJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read (act) == (null) ? View.GONE : View.VISIBLE
                actJavaLangObjectNullViewGONEViewVISIBLE = ((actJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Mask 0x6 matches an object change or a full refresh; with a null object, both the
        // drawable and the label stay null and are passed on as null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (obj != null) {
                    // read obj.icon
                    objIcon = obj.getIcon();
                    // read obj.label
                    objLabel = obj.getLabel();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, objIcon);
            TextViewBindingAdapter.setText(this.mboundView2, objLabel);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is fixed, so it is attached only on a full refresh; hiding the button
            // changes its visibility but leaves the listener in place.
            this.mboundView3.setOnClickListener(mCallback83);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView3.setVisibility(actJavaLangObjectNullViewGONEViewVISIBLE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The handler is read when the click arrives; with none set, the click is ignored.
        ListErrorAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {



            act.onWillRetryLoadList();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
