/*
 * Binds one row of the messenger groups list: it copies the fields of a GroupObj into six child
 * views of a ConstraintLayout and forwards clicks and long clicks on the row to a GroupsItemAct.
 * setAct and setObj store the value, set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views they
 * cover. The click listeners are attached on passes that carry the initial-bind bit, and they read
 * mAct and mObj only when a click happens, so replacing either needs no listener swap. Reads and
 * writes of mDirtyFlags in the methods are synchronized on this.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class MessengerGroupsListItemBindingImpl extends MessengerGroupsListItemBinding implements kz.garroro.mobile.generated.callback.OnLongClickListener.Listener, kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    /**
     * Both tables stay null, so mapBindings gets no included layouts and no extra views located by
     * id.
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
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Both listeners are created once in the constructor and set on the root layout in
     * executeBindings. The ids 2 and 1 given when creating them come back as sourceId, which the
     * handlers ignore.
     */
    @Nullable
    private final android.view.View.OnLongClickListener longClickCallback;
    @Nullable
    private final android.view.View.OnClickListener clickCallback;

    // bit 0x1: act, bit 0x2: obj, bit 0x4: initial bind
    private long mDirtyFlags = -1L;

    public MessengerGroupsListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the number of view slots: slot 0 receives the root ConstraintLayout and slots 1
        // to 6 the child views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MessengerGroupsListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched, which is why
        // onFieldChange returns false. The casts map slots to fields, e.g. slot 1 to icon and slot
        // 6 to badge.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Clearing the tags removes the binding markers from the views once mapBindings has used
        // them to find each view.
        this.badge.setTag(null);
        this.date.setTag(null);
        this.description.setTag(null);
        this.icon.setTag(null);
        this.iconMuted.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.longClickCallback = new kz.garroro.mobile.generated.callback.OnLongClickListener(this, 2);
        this.clickCallback = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Marks the initial bind so the first executeBindings fills the texts and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: bit 4 alone is enough, because executeBindings tests
                // the obj views with mask 0x6, which includes it, and the act bit drives no view.
                mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after any setter runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match those sent by notifyPropertyChanged in the setters. An unknown id returns
        // false and leaves the binding untouched; a value of the wrong type makes the cast throw
        // ClassCastException.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.messenger.views.bindings.GroupObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of the act property hear of the change before the views are rebound.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.messenger.views.bindings.GroupObj Obj) {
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
            // Taking and clearing the flags under the lock means a setter called during this pass
            // sets a fresh bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct act = mAct;
        kz.garroro.mobile.modules.messenger.views.bindings.GroupObj obj = mObj;
        // These defaults apply when obj is null: every text becomes null, the unread count stays 0
        // and both the badge and the muted icon end up GONE.
        java.lang.CharSequence objMessageText = null;
        java.lang.String objDate = null;
        java.lang.String objIconUrl = null;
        java.lang.String objName = null;
        java.lang.String objUnreadMessagesToString = null;
        int badgeVisibility = 0;
        int iconMutedVisibility = 0;

        // Mask 0x6 means obj changed or this is the initial bind. A change of act alone (0x1)
        // skips all view work, since act is read only when a click arrives.
        if ((dirtyFlags & 0x6L) != 0) {
                boolean objMuted = false;
                int objUnreadMessages = 0;

                if (obj != null) {
                    // read obj.messageText
                    objMessageText = obj.getMessageText();
                    // read obj.date
                    objDate = obj.getDate(getRoot().getContext());
                    // read obj.muted
                    objMuted = obj.getMuted();
                    // read obj.unreadMessages
                    objUnreadMessages = obj.getUnreadMessages();
                    // read obj.iconUrl
                    objIconUrl = obj.getIconUrl();
                    // read obj.name
                    objName = obj.getName();
                }
                    if((dirtyFlags & 0x6L) != 0) {
                        if(objMuted) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }
                    // read obj.muted ? View.VISIBLE : View.GONE
                    iconMutedVisibility = ((objMuted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (obj.getUnreadMessages()) > (0)
                    boolean objUnreadMessagesGt0 = (objUnreadMessages) > (0);
                    // read Integer.toString(obj.getUnreadMessages())
                    objUnreadMessagesToString = Integer.toString(objUnreadMessages);

                if((dirtyFlags & 0x6L) != 0) {
                    if(objUnreadMessagesGt0) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                    // read obj.unreadMessages > 0 ? View.VISIBLE : View.GONE
                    badgeVisibility = (objUnreadMessagesGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // All six child views are updated together whenever obj is dirty, even if only one of
            // its fields changed.
            TextViewBindingAdapter.setText(this.badge, objUnreadMessagesToString);
            this.badge.setVisibility(badgeVisibility);
            TextViewBindingAdapter.setText(this.date, objDate);
            TextViewBindingAdapter.setText(this.description, objMessageText);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.icon, objIconUrl);
            this.iconMuted.setVisibility(iconMutedVisibility);
            TextViewBindingAdapter.setText(this.title, objName);
        }
        // Listeners are attached only when the initial-bind bit is set; a later invalidateAll sets
        // it again and reattaches the same listener objects.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.clickCallback);
            this.rootLayout.setOnLongClickListener(this.longClickCallback);
        }
    }
    /**
     * Returns the act's own result, so the act decides whether the long click is consumed. With no
     * act it returns false and the long click is not consumed.
     */
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct act = mAct;
        kz.garroro.mobile.modules.messenger.views.bindings.GroupObj obj = mObj;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            return act.onBindingLongClick(obj);
        }
        return false;
    }
    /**
     * Passes the current obj, which may be null, to act.onBindingClick. With no act the click does
     * nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kz.garroro.mobile.modules.messenger.views.bindings.GroupsItemAct act = mAct;
        kz.garroro.mobile.modules.messenger.views.bindings.GroupObj obj = mObj;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            act.onBindingClick(obj);
        }
    }

    /**
     * No observable fields are registered (local field count 0), so there is never a field change
     * to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
