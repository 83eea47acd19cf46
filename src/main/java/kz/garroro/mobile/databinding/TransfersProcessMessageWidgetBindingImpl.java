/*
 * Fills the message widget binding by locating its seven views and, on the first bind, setting the
 * input's hint from the transfers_message string. The widget has no variables and watches no
 * observable fields. Its only dirty flag, 0x1, is raised by invalidateAll from the constructor and
 * cleared by executeBindings after the hint is applied. Later rebinds change nothing unless
 * invalidateAll is called again.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class TransfersProcessMessageWidgetBindingImpl extends TransfersProcessMessageWidgetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with ids but no binding expressions are mapped from id to slot, slots 2 to 6; slot
        // 0 (the root) and slot 1 (the message input) are found through binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profile_image, 2);
        sViewsWithIds.put(R.id.quick_messages, 3);
        sViewsWithIds.put(R.id.quick_message_rahmet, 4);
        sViewsWithIds.put(R.id.quick_message_dinner, 5);
        sViewsWithIds.put(R.id.quick_message_return, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TransfersProcessMessageWidgetBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TransfersProcessMessageWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: dinner is slot 5, rahmet slot 4, return slot 6
        // and their container slot 3.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.common.widgets.EditTextInputLayout) bindings[1]
            , (kz.garroro.mobile.view.widgets.CircleImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the two tag-found views have their tags cleared; the id-mapped views carry none.
        this.messageInputLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // The widget declares no variables, so nothing is stored and true is returned for any
            // id.
            return variableSet;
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
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // Runs only while flag 0x1 is set, which happens after invalidateAll. The string is
            // read from the input view's own resources.
            kz.garroro.mobile.common.widgets.EditTextInputLayoutKt.setHintText(this.messageInputLayout, messageInputLayoutAndroidUiTransfersTransfersMessage(this.messageInputLayout));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    private static String messageInputLayoutAndroidUiTransfersTransfersMessage(android.view.View messageInputLayout) {
        return messageInputLayout.getResources().getString(R.string.transfers_message);
    }
}
