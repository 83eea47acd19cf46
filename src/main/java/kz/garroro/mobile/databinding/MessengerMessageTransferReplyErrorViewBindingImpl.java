/*
 * Implements the reply error binding. Its one effect on the views is wiring the retry button so
 * that a click calls loadReplies on the current act. setAct records the new act and sets bit 0x1,
 * while executeBindings attaches the click listener only on a pass carrying the initial-bind bit
 * 0x2. Because the handler reads mAct at click time, a replaced act takes effect on the next click
 * without touching the button. Flag reads and writes in the methods are synchronized on this.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MessengerMessageTransferReplyErrorViewBindingImpl extends MessengerMessageTransferReplyErrorViewBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    /**
     * Both null: no included layouts and no views mapped only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener retryClickCallback;

    // bit 0x1: act, bit 0x2: initial bind
    private long mDirtyFlags = -1L;

    public MessengerMessageTransferReplyErrorViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 is the root LinearLayout and slot 1 the retry button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MessengerMessageTransferReplyErrorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once mapBindings has used them to find the views.
        this.rootLayout.setTag(null);
        this.retry.setTag(null);
        setRootTag(root);
        // listeners
        this.retryClickCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough, since the act bit changes no view.
                mDirtyFlags = 0x2L;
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
        // Only id 1, the act, is known; any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyErrorAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 1 before scheduling the rebind, which for this layout changes
        // nothing on screen.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyErrorAct act = mAct;
        // Only the initial bind sets the listener; a pass caused by setAct alone (0x1) does
        // nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.retry.setOnClickListener(this.retryClickCallback);
        }
    }
    /**
     * The act in place at click time receives loadReplies. With no act the click is ignored, and
     * sourceId is unused because only the retry button carries this listener.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyErrorAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {

            act.loadReplies();
        }
    }

    /**
     * No observable fields are tracked, so this returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
