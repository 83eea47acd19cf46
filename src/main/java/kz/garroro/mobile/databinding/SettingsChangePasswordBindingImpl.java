/*
 * Concrete binding for the change-password form. Its only behaviour is hiding the soft keyboard
 * when the form's linear layout is tapped. The constructor maps six slots, builds one click
 * callback and calls invalidateAll, which sets bit 0x1. executeBindings then sees that bit and
 * attaches the callback to the layout. Clicks come back through _internalCallbackOnClick, which
 * passes the clicked view to UiUtils.hideKeyboard.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.view.UiUtils;
import kz.garroro.mobile.view.fields.TextField;

public class SettingsChangePasswordBindingImpl extends SettingsChangePasswordBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 2 to 5; slot 0 (the root ScrollView) and slot 1 (the linear layout) are
        // not listed and are resolved through their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.old_password_field, 2);
        sViewsWithIds.put(R.id.new_password_field, 3);
        sViewsWithIds.put(R.id.confirm_password_field, 4);
        sViewsWithIds.put(R.id.submit_button, 5);
    }
    @NonNull
    private final ScrollView rootView;
    @Nullable
    private final View.OnClickListener mCallback1;

    public SettingsChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the slot count, one above the highest index, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SettingsChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass order, so bindings[4] is R.id.confirm_password_field and
        // bindings[1] is the linear layout.
        super(bindingComponent, root, 0
            , (TextField) bindings[4]
            , (LinearLayout) bindings[1]
            , (TextField) bindings[3]
            , (TextField) bindings[2]
            , (Button) bindings[5]
            );
        // The layout's tag is cleared after mapping, as the root's is below.
        this.linearLayoutChangePassword.setTag(null);
        this.rootView = (ScrollView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first pass attaches a non-null listener; id 1
        // returns as sourceId.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the bit executeBindings tests before wiring the click listener.
                mDirtyFlags = 0x1L;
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
            // Reports success for any id, although nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits raised during the pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.linearLayoutChangePassword.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is not checked because mCallback1 is the only callback, and the view passed is
        // the clicked layout.
        UiUtils.hideKeyboard(callbackArg_0);
    }

    /**
     * Starts with all bits set and is reset to 0x1 by invalidateAll in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
