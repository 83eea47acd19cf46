/*
 * Binds one ticket row. It shows the amount, quantity, label and description of a TicketObj in
 * four text views, and it routes taps on the minus and plus images to a TicketAct. setAct and
 * setObj store their variable, set a dirty bit and request a rebind; executeBindings later
 * consumes those bits and updates only the views whose inputs changed. The two click listeners
 * carry source ids 1 and 2 and call back into _internalCallbackOnClick, which reads the current
 * act and obj at tap time. Setters and the binding pass share the dirty-flag word and touch it
 * only under the object lock.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WidgetFenveToItemBindingImpl extends WidgetFenveToItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * No ID map is passed, so mapBindings fills every slot from tagged views rather than by
     * resource id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Source id 1, attached to minus; a tap ends in act.minusTicket.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    /**
     * Source id 2, attached to plus; a tap ends in act.addTicket.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback37;

    public WidgetFenveToItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 is the root ConstraintLayout and indexes 1 to 6 are the child views
        // handed to the superclass constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WidgetFenveToItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange reacting to
        // nothing.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            );
        // The tags served only to locate the views during mapBindings, so they are cleared once
        // each view is held in a field.
        this.amount.setTag(null);
        this.countTicket.setTag(null);
        this.description.setTag(null);
        this.label.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.minus.setTag(null);
        this.plus.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback36 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        mCallback37 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        // Marks the binding dirty so the first pass sets the texts and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than OR-ing it in. This one bit passes both the 0x6 text
                // check and the 0x4 listener check in executeBindings, so it forces a full rebind.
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
        // Ids 1 and 2 select act and obj. A value of the wrong type fails the cast with
        // ClassCastException, and any other id returns false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.process.view.TicketAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.process.view.TicketObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.payments.process.view.TicketAct Act) {
        // Setting act alone raises 0x1, which neither mask in executeBindings tests, so no view is
        // redrawn; the new act is simply read on the next tap.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.process.view.TicketObj Obj) {
        // Raises 0x2. Since 0x2 & 0x6 is nonzero the texts refresh, but 0x2 & 0x4 is zero, so the
        // listeners are not reattached.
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
        // Snapshot and clear under the lock, so a setter running during this pass marks fresh bits
        // for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.payments.process.view.TicketAct act = mAct;
        kz.garroro.mobile.modules.payments.process.view.TicketObj obj = mObj;
        java.lang.String objGetQuantityString = null;
        java.lang.String objTicketDescription = null;
        java.lang.String amountStringObjAmountToTenge = null;
        java.lang.String objTicketLabel = null;
        kz.garroro.mobile.modules.payments.common.model.FenveTo objTicket = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null obj every string stays null, and the four text views are set to
                // null.
                if (obj != null) {
                    // read obj.quantityString
                    objGetQuantityString = obj.getQuantityString();
                    // read obj.ticket
                    objTicket = obj.getTicket();
                    // read obj.amount
                    amountStringObjAmountToTenge = obj.getAmount();
                }


                // A null ticket leaves label and description null, while amount and quantity still
                // come from obj.
                if (objTicket != null) {
                    // read obj.ticket.label
                    objTicketLabel = objTicket.getLabel();
                    // read obj.ticket.description
                    objTicketDescription = objTicket.getDescription();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amount, amountStringObjAmountToTenge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countTicket, objGetQuantityString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, objTicketDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, objTicketLabel);
        }
        // Only invalidateAll sets 0x4, so listeners are attached on the first pass and after each
        // full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.minus.setOnClickListener(mCallback36);
            this.plus.setOnClickListener(mCallback37);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        boolean objectsNotNull = false;
        // These fields are read at tap time, so whatever values were set most recently apply.
        kz.garroro.mobile.modules.payments.process.view.TicketAct act = mAct;
        kz.garroro.mobile.modules.payments.process.view.TicketObj obj = mObj;



        switch(sourceId) {
            case 1: {
                // Taps are ignored until both act and obj are set, and obj.getTicket() is passed
                // on as is.
                objectsNotNull = ((act) != (null)) && ((obj) != (null));
                if (objectsNotNull) {


                    act.minusTicket(obj.getTicket());
                }
                break;
            }
            case 2: {
                objectsNotNull = ((act) != (null)) && ((obj) != (null));
                if (objectsNotNull) {


                    act.addTicket(obj.getTicket());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
