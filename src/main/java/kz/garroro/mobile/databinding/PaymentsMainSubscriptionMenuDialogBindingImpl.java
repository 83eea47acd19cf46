/*
 * Fills the subscription menu dialog from a MenuItemObj. executeBindings reads the title,
 * description, icon URL, pay, notification and remove texts and four visibility values, then
 * writes them into the dialog's views. With one variable, mDirtyFlags uses 0x1 for obj and 0x2 for
 * a full update, and both fall under the 0x3 mask, so either triggers the same complete refresh.
 * No listeners are attached here, and the delete and payment_info containers are located by id and
 * handed to the base class without bound values.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.view.subscriptions.SubscriptionMenuDialog;
import kz.garroro.mobile.view.widgets.IconView;
import kz.garroro.mobile.view.widgets.IconViewKt;

public class PaymentsMainSubscriptionMenuDialogBindingImpl extends PaymentsMainSubscriptionMenuDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * payment_info fills slot 10 and delete slot 11 of the bindings array; they are found by
     * resource id because they receive no bound values.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.payment_info, 10);
        sViewsWithIds.put(R.id.delete, 11);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PaymentsMainSubscriptionMenuDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 12 slots: 0 is the root LinearLayout, 1 to 9 are the bound views and
        // 10 to 11 are the id-only containers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PaymentsMainSubscriptionMenuDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed over in the base constructor's field order, not numeric order; for
        // example, delete takes slot 11 and rowImage takes slot 1.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (IconView) bindings[1]
            , (TextView) bindings[2]
            );
        // Tags are cleared only on views that were located through them; delete and paymentInfo,
        // found by id, are left untouched.
        this.deleteDescription.setTag(null);
        this.deleteInvoice.setTag(null);
        this.deleteLabel.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pay.setTag(null);
        this.pushNotification.setTag(null);
        this.rename.setTag(null);
        this.rowDescription.setTag(null);
        this.rowImage.setTag(null);
        this.rowLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 lies inside the 0x3 mask, so the first pass after construction writes
                // every view.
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
        boolean variableSet = true;
        if (2 == variableId) {
            setObj((SubscriptionMenuDialog.MenuItemObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Observers are notified with variable id 2, while the dirty bit is 0x1; the two numberings
     * are separate.
     */
    public void setObj(@Nullable SubscriptionMenuDialog.MenuItemObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        // Taking and clearing the mask together under the lock means a setObj during this pass
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults when obj is null: every text is null and each visibility is 0, which is
        // View.VISIBLE, so all entries stay shown but empty.
        int objNotificationVisibility = 0;
        int objRenameVisibility = 0;
        java.lang.String objSubscriptionRemoveTitle = null;
        java.lang.String objIconUrl = null;
        SubscriptionMenuDialog.MenuItemObj obj = mObj;
        int objSubscriptionRemoveVisibility = 0;
        java.lang.String objTitle = null;
        java.lang.String objDescription = null;
        java.lang.String objPayText = null;
        java.lang.String objNotificationText = null;
        int objReceiptRemoveVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // All ten values come from obj in one block, so a new obj refreshes every view at
                // once.
                if (obj != null) {
                    // read obj.notificationVisibility
                    objNotificationVisibility = obj.getNotificationVisibility();
                    // read obj.renameVisibility
                    objRenameVisibility = obj.getRenameVisibility();
                    // read obj.subscriptionRemoveTitle
                    objSubscriptionRemoveTitle = obj.getSubscriptionRemoveTitle();
                    // read obj.iconUrl
                    objIconUrl = obj.getIconUrl();
                    // read obj.subscriptionRemoveVisibility
                    objSubscriptionRemoveVisibility = obj.getSubscriptionRemoveVisibility();
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.description
                    objDescription = obj.getDescription();
                    // read obj.payText
                    objPayText = obj.getPayText();
                    // read obj.notificationText
                    objNotificationText = obj.getNotificationText();
                    // read obj.receiptRemoveVisibility
                    objReceiptRemoveVisibility = obj.getReceiptRemoveVisibility();
                }
        }
        // Writes run even when obj is null, so replacing it with null clears the texts and the
        // icon URL.
        if ((dirtyFlags & 0x3L) != 0) {

            // The remove and receipt visibilities apply to text views inside the delete group, not
            // to the group itself.
            this.deleteDescription.setVisibility(objSubscriptionRemoveVisibility);

            this.deleteInvoice.setVisibility(objReceiptRemoveVisibility);

            TextViewBindingAdapter.setText(this.deleteLabel, objSubscriptionRemoveTitle);

            TextViewBindingAdapter.setText(this.pay, objPayText);

            TextViewBindingAdapter.setText(this.pushNotification, objNotificationText);

            this.pushNotification.setVisibility(objNotificationVisibility);

            this.rename.setVisibility(objRenameVisibility);

            TextViewBindingAdapter.setText(this.rowDescription, objDescription);

            // A null URL is passed to bindIconUrl as is, for example when obj is null.
            IconViewKt.bindIconUrl(this.rowImage, objIconUrl);

            TextViewBindingAdapter.setText(this.rowLabel, objTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): null
    flag mapping end*/
}
