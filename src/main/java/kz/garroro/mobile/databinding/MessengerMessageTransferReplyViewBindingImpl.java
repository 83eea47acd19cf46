/*
 * Implements the reply view binding: it hands the current PartReply to the ReplyView widget
 * through BindingAdapter.init and sends clicks on the root layout to MessageReplyAct.onClick. The
 * setters record the new value, set its dirty bit and request a rebind. executeBindings consumes
 * the bits: the initial-bind bit attaches the listener, and the obj or initial bit runs init
 * again. The act is read only at click time, so a new act needs no rebind to take effect.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MessengerMessageTransferReplyViewBindingImpl extends MessengerMessageTransferReplyViewBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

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
    /**
     * Kept here because the superclass exposes no view fields.
     */
    @NonNull
    private final kz.garroro.mobile.modules.messenger.views.widgets.blocks.ReplyView replyView;
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    // bit 0x1: act, bit 0x2: obj, bit 0x4: initial bind
    private long mDirtyFlags = -1L;

    public MessengerMessageTransferReplyViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 holds the root LinearLayout and slot 1 the ReplyView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MessengerMessageTransferReplyViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing observable is watched, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.replyView = (kz.garroro.mobile.modules.messenger.views.widgets.blocks.ReplyView) bindings[1];
        this.replyView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 makes the first pass both attach the listener and call init, because
                // the 0x6 mask includes this bit.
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
        // Id 1 is the act and id 2 the reply part, matching the ids notified by the setters; any
        // other id returns false.
        boolean variableSet = true;
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartReply) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartReply Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock so bits set by a setter during this pass survive
            // for the next one.
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyAct act = mAct;
        kz.garroro.mobile.modules.messenger.entities.extensions.blocks.PartData.PartReply obj = mObj;

        // Initial bind only; later passes leave the listener in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.clickCallback);
        }
        // Runs when obj changed or on the initial bind. When no reply is set, init receives null.
        if ((dirtyFlags & 0x6L) != 0) {
                kz.garroro.mobile.modules.messenger.views.bindings.BindingAdapter.init(this.replyView, obj);
        }
    }
    /**
     * The act present at click time receives onClick; with no act the click is dropped.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kz.garroro.mobile.modules.messenger.views.bindings.MessageReplyAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {

            act.onClick();
        }
    }

    /**
     * Returns false, as no observable fields are registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
