/*
 * Binds the face-check permission screen. It maps the inflated layout into five view slots, hooks
 * the cancel and permission buttons to click wrappers, and forwards clicks to the PermissionAct
 * held in mAct. The constructor calls invalidateAll, which marks flag 0x2 and schedules
 * executeBindings, and that pass attaches both listeners. setAct only stores the act and marks
 * 0x1. The click handlers read mAct when a click happens, so a new act takes effect without
 * re-attaching the listeners.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.common.facecheck.views.model.PermissionAct;

public class FaceCheckPermissionFragmentBindingImpl extends FaceCheckPermissionFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no binding expression get slots 3 and 4, after tagged slots 0 to
        // 2, which is why mapBindings is given an array size of 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.face_image, 3);
        sViewsWithIds.put(R.id.permission_text, 4);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback111;
    @Nullable
    private final android.view.View.OnClickListener mCallback112;

    public FaceCheckPermissionFragmentBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FaceCheckPermissionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The bound views' tags are cleared here, and setRootTag then tags the root view with this
        // binding.
        this.cancel.setTag(null);
        this.permissionButton.setTag(null);
        this.scanLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback111 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        mCallback112 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags rather than ORing them, so the all-ones start value
                // becomes just the listener flag. executeBindings reads nothing from act, so flag
                // 0x1 is not needed for a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from the time a setter or invalidateAll runs until the next
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only id accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (1 == variableId) {
            setAct((PermissionAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable PermissionAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // This marks only the act flag. executeBindings does not test that flag, so the rebind
            // requested below changes no views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets fresh flags and schedules another pass instead of having its flag lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.common.facecheck.views.model.PermissionAct act = mAct;

        // Only a full invalidation sets 0x2, so the listeners are attached after construction or
        // invalidateAll, not on every setAct.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cancel.setOnClickListener(mCallback112);
            this.permissionButton.setOnClickListener(mCallback111);
        }
    }
    // callback impls
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        PermissionAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // A null act makes the permission click do nothing instead of throwing.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            act.requestPermission();
        }
    }
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        PermissionAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // As with the other handler, a null act turns the cancel click into a no-op.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            act.cancel();
        }
    }
    // dispatches a click to the callback registered under the given source id
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 2 belongs to the cancel button's wrapper, mCallback112, and id 1 to the
        // permission button's, mCallback111. Any other id falls through and is ignored.
        switch(sourceId) {
            case 2: {
                _internalCallbackOnClick2(sourceId, callbackArg_0);
                break;
            }
            case 1: {
                _internalCallbackOnClick1(sourceId, callbackArg_0);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
