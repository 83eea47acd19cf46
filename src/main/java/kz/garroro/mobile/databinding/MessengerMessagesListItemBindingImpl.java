/*
 * Binds one message row of the messenger list: a root FrameLayout that wraps a MessageView and an
 * overlap view, driven by a Message (obj) and a MessagesItemAct handler (act). Setters store the
 * value, set a dirty bit and request a rebind. executeBindings then reads and clears the bits,
 * pushes the message into the MessageView and shows the overlap only while the message is
 * selected. On a full invalidate it also installs nine callback objects. Each callback carries a
 * fixed source id and calls back into one of the _internalCallback methods. Those methods read
 * mAct and mObj at the moment of the event and forward to act only when act is non-null.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the Listener side of five generated callback wrappers, so that each wrapper created
 * in the constructor routes its event back here together with the integer source id it was built
 * with.
 */
public class MessengerMessagesListItemBindingImpl extends MessengerMessagesListItemBinding implements kz.garroro.mobile.generated.callback.OnLongClickListener.Listener, kz.garroro.mobile.generated.callback.OnUrlClickListener.Listener, kz.garroro.mobile.generated.callback.OnClickListener.Listener, kz.garroro.mobile.generated.callback.OnMessageItemClickListener.Listener, kz.garroro.mobile.generated.callback.OnMessageItemViewedListener.Listener {

    /**
     * Both lookup tables are null, so mapBindings collects only the views the layout itself tags
     * for binding, and no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    private final android.view.View.OnLongClickListener mCallback16;
    /**
     * Each callback field is fixed in the constructor with a source id that picks its branch in
     * the _internalCallback methods. For example, mCallback17 has id 5 and leads to
     * act.onButtonClick, while mCallback20 has id 8 and leads to act.onItemViewed.
     */
    private final kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener mCallback17;
    private final android.view.View.OnLongClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback13;
    private final kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener mCallback21;
    private final kz.garroro.mobile.modules.messenger.views.listeners.OnUrlClickListener mCallback18;
    private final kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemClickListener mCallback19;
    private final kz.garroro.mobile.modules.messenger.views.listeners.OnMessageItemViewedListener mCallback20;

    /**
     * mapBindings walks the root and returns an array of the 3 bound views, indexed by their
     * binding order, which the private constructor unpacks.
     */
    public MessengerMessagesListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Array slots map as follows: index 0 is the root FrameLayout messageWrapper, index 1 is the
     * MessageView and index 2 is the overlap view. The base class receives a local field count of
     * 0, so no observable fields are tracked.
     */
    private MessengerMessagesListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.modules.messenger.views.widgets.MessageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.view.View) bindings[2]
            );
        // Clears the binding tags that the inflated layout placed on these views, after
        // mapBindings has used them to find the views.
        this.messageView.setTag(null);
        this.messageWrapper.setTag(null);
        this.overlapView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new kz.garroro.mobile.generated.callback.OnLongClickListener(this, 4);
        mCallback17 = new kz.garroro.mobile.generated.callback.OnUrlClickListener(this, 5);
        mCallback14 = new kz.garroro.mobile.generated.callback.OnLongClickListener(this, 2);
        mCallback15 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 3);
        mCallback13 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        mCallback21 = new kz.garroro.mobile.generated.callback.OnUrlClickListener(this, 9);
        mCallback18 = new kz.garroro.mobile.generated.callback.OnUrlClickListener(this, 6);
        mCallback19 = new kz.garroro.mobile.generated.callback.OnMessageItemClickListener(this, 7);
        mCallback20 = new kz.garroro.mobile.generated.callback.OnMessageItemViewedListener(this, 8);
        // Runs after all callbacks are created, so the first executeBindings pass, which installs
        // them under bit 0x4, never sees a null callback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            if (1 == variableId) {
                setAct((kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct) variable);
            }
            else if (2 == variableId) {
                setObj((kz.garroro.mobile.modules.messenger.entities.Message) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Sets bit 0x1, but executeBindings has no block that reacts to 0x1 alone. A new act takes
     * effect because every callback reads mAct at the moment the event fires.
     */
    public void setAct(@Nullable kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which falls inside the 0x6 mask, so the next pass re-reads the selected state
     * and calls setMessage with the new object.
     */
    public void setObj(@Nullable kz.garroro.mobile.modules.messenger.entities.Message Obj) {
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
        // Copies and zeroes the dirty word under the lock. A setter that runs during this pass
        // then marks fresh bits for a later pass instead of having them lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct act = mAct;
        kz.garroro.mobile.modules.messenger.entities.Message obj = mObj;
        boolean objSelected = false;
        int objSelectedViewGONEViewVISIBLE = 0;

        // Mask 0x6 matches either a new obj (0x2) or a full invalidate (0x4). A null obj leaves
        // objSelected false. For example, obj.isSelected() true gives VISIBLE for the overlap,
        // while a null or unselected obj gives GONE.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.selected
                    objSelected = obj.isSelected();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(objSelected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read (obj.selected) ? (View.VISIBLE) : (View.GONE)
                objSelectedViewGONEViewVISIBLE = (objSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Listeners are attached only on a full invalidate. They never need reattaching when act
        // or obj change, because the callbacks look up both fields when invoked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.messageView.setOnClickListener(mCallback15);
            this.messageView.setOnLongClickListener(mCallback16);
            kz.garroro.mobile.modules.messenger.views.bindings.BindingAdapter.onButtonClick(this.messageView, mCallback17);
            kz.garroro.mobile.modules.messenger.views.bindings.BindingAdapter.onBannerClick(this.messageView, mCallback18);
            kz.garroro.mobile.modules.messenger.views.bindings.BindingAdapter.onMessageItemClick(this.messageView, mCallback19);
            kz.garroro.mobile.modules.messenger.views.bindings.BindingAdapter.onMessageItemViewed(this.messageView, mCallback20);
            kz.garroro.mobile.modules.messenger.views.bindings.BindingAdapter.onUrlClick(this.messageView, mCallback21);
            this.messageWrapper.setOnClickListener(mCallback13);
            this.messageWrapper.setOnLongClickListener(mCallback14);
        }
        // setMessage receives obj even when it is null. The overlap visibility computed above is
        // applied in the same pass so it matches the message shown.
        if ((dirtyFlags & 0x6L) != 0) {

            kz.garroro.mobile.modules.messenger.views.bindings.BindingAdapter.setMessage(this.messageView, obj);
            this.overlapView.setVisibility(objSelectedViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct act = mAct;
        // obj
        kz.garroro.mobile.modules.messenger.entities.Message obj = mObj;
        // act.onBindingLongClick(obj)
        boolean actOnBindingLongClickObjResult = false;



        // Ids 4 (messageView) and 2 (messageWrapper) both return act.onBindingLongClick(obj),
        // which tells the view whether the long press was consumed. A null act or any other id
        // returns false.
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // act
                act = mAct;
                // obj
                obj = mObj;
                // act != null
                actJavaLangObjectNull = (act) != (null);



                if (actJavaLangObjectNull) {




                    // act.onBindingLongClick(obj)
                    actOnBindingLongClickObjResult = act.onBindingLongClick(obj);
                }
                return actOnBindingLongClickObjResult;
            }
            case 2: {
                // localize variables for thread safety
                // act
                act = mAct;
                // obj
                obj = mObj;
                // act != null
                actJavaLangObjectNull = (act) != (null);



                if (actJavaLangObjectNull) {




                    // act.onBindingLongClick(obj)
                    actOnBindingLongClickObjResult = act.onBindingLongClick(obj);
                }
                return actOnBindingLongClickObjResult;
            }
            default: {
            }
        }
        return false;
    }
    /**
     * Forwards the clicked string together with the current obj. Id 5 leads to act.onButtonClick,
     * id 6 to act.onBannerClick and id 9 to act.onUrlClicked. Nothing is called when act is null.
     */
    public final void _internalCallbackOnUrlClick(int sourceId , java.lang.String callbackArg_1) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct act = mAct;
        // obj
        kz.garroro.mobile.modules.messenger.entities.Message obj = mObj;
        // act != null
        boolean actJavaLangObjectNull1 = false;
        // obj
        kz.garroro.mobile.modules.messenger.entities.Message obj1 = mObj;



        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                // act
                act = mAct;
                // obj
                obj = mObj;
                // act != null
                actJavaLangObjectNull = (act) != (null);



                if (actJavaLangObjectNull) {




                    // act.onButtonClick(obj, callbackArg_1)
                    act.onButtonClick(obj, callbackArg_1);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // act
                act = mAct;
                // obj
                obj1 = mObj;
                // act != null
                actJavaLangObjectNull1 = (act) != (null);



                if (actJavaLangObjectNull1) {




                    // act.onBannerClick(obj1, callbackArg_1)
                    act.onBannerClick(obj1, callbackArg_1);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // act
                act = mAct;
                // obj
                obj1 = mObj;
                // act != null
                actJavaLangObjectNull1 = (act) != (null);



                if (actJavaLangObjectNull1) {




                    // act.onUrlClicked(obj1, callbackArg_1)
                    act.onUrlClicked(obj1, callbackArg_1);
                }
            }
        }
    }
    /**
     * Id 3 comes from messageView and id 1 from messageWrapper. Both end in act.onBindingClick
     * with the current obj when act is non-null.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct act = mAct;
        // obj
        kz.garroro.mobile.modules.messenger.entities.Message obj = mObj;
        // act != null
        boolean actJavaLangObjectNull1 = false;
        // act
        kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct act1 = mAct;
        // obj
        kz.garroro.mobile.modules.messenger.entities.Message obj1 = mObj;



        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // act != null
                actJavaLangObjectNull1 = (act) != (null);
                // act
                act1 = mAct;
                // obj
                obj1 = mObj;



                if (actJavaLangObjectNull1) {




                    // act.onBindingClick(obj1)
                    act1.onBindingClick(obj1);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // act != null
                actJavaLangObjectNull = (act) != (null);
                // act
                act = mAct;
                // obj
                obj = mObj;



                if (actJavaLangObjectNull) {




                    // act.onBindingClick(obj)
                    act.onBindingClick(obj);
                }
            }
        }
    }
    /**
     * Serves the single OnMessageItemClickListener callback, id 7, so sourceId is not consulted.
     * It passes obj, the string and the analytics data on to act.onItemClicked.
     */
    public final void _internalCallbackOnItemUrlClick(int sourceId , java.lang.String callbackArg_1, kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData callbackArg_2) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct act = mAct;
        // obj
        kz.garroro.mobile.modules.messenger.entities.Message obj = mObj;



        // act != null
        actJavaLangObjectNull = (act) != (null);



        if (actJavaLangObjectNull) {




            // act.onItemClicked(obj, callbackArg_1, callbackArg_2)
            act.onItemClicked(obj, callbackArg_1, callbackArg_2);
        }
    }
    /**
     * Serves the single OnMessageItemViewedListener callback, id 8. When act is non-null it
     * reports the current obj and analytics data through act.onItemViewed.
     */
    public final void _internalCallbackOnItemViewed(int sourceId , kz.garroro.mobile.modules.messenger.analytics.model.ProductAnalyticsData callbackArg_1) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.messenger.views.bindings.MessagesItemAct act = mAct;
        // obj
        kz.garroro.mobile.modules.messenger.entities.Message obj = mObj;



        // act != null
        actJavaLangObjectNull = (act) != (null);



        if (actJavaLangObjectNull) {




            // act.onItemViewed(obj, callbackArg_1)
            act.onItemViewed(obj, callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
