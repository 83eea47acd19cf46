/*
 * Keeps the views of one account row in step with an AccountObj and an ItemAct handler. The
 * setters and invalidateAll raise bits in mDirtyFlags under a lock and ask for a rebind.
 * executeBindings later takes and clears those bits, derives text, colours and visibilities from
 * the object, and writes them into the seven views. A click on the row goes through mCallback1 to
 * _internalCallbackOnClick, which reads the handler and the object as they are at click time, not
 * as they were at bind time.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so that the shared OnClickListener can call back into this
 * binding with the source id it was built with.
 */
public class QrAccountDialogWidgetBindingImpl extends QrAccountDialogWidgetBinding implements OnClickListener.Listener {

    /**
     * Both tables are null: this layout includes no other layouts, and every bound view is found
     * through its binding tag, none by id alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * A single listener is built once in the constructor and attached to accountForm. It forwards
     * each click with source id 1 to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public QrAccountDialogWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills a seven-slot array indexed by tag
        // number. Slot 0 is the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private QrAccountDialogWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass in its field order, so slot 3 becomes accountDescription,
        // slot 0 accountForm and slot 6 arrowRight. The local field count is 0 because no
        // observable fields are tracked, which is also why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (kz.garroro.mobile.view.widgets.IconView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            );
        // The tags were only needed to find the views, so clearing them leaves each view's tag
        // free. setRootTag then records this binding on the root view.
        this.accountDescription.setTag(null);
        this.accountForm.setTag(null);
        this.accountImage.setTag(null);
        this.accountName.setTag(null);
        this.amount.setTag(null);
        this.amountDescription.setTag(null);
        this.arrowRight.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll schedules the first bind, so that pass, which runs with
        // bit 0x4 set, has the listener ready to attach.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Replaces the flags instead of OR-ing them. Bit 0x4 alone satisfies both masks used in
     * executeBindings: 0x6 recomputes every value driven by obj, and 0x4 attaches the click
     * listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that the setters and executeBindings use, so a half-finished
        // flag update is never seen.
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
            setAct((kz.garroro.mobile.modules.qr.view.AccountSelectDialog.ItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.qr.view.model.AccountObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.qr.view.AccountSelectDialog.ItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.qr.view.model.AccountObj Obj) {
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
        // Copies and clears the flags in one locked step. A setter that runs while views are being
        // written raises its bit again for a later pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.qr.view.AccountSelectDialog.ItemAct act = mAct;
        boolean obj_BonusPercentTextVisibilityBonusPercentTextVisible = false;
        java.lang.String obj_BonusPercentText = null;
        java.lang.String account_IconUrl = null;
        int obj_AccountStatusColorResId = 0;
        int objDescriptionVisibility = 0;
        int account_NameTextColor = 0;
        int obj_AmountTextColor = 0;
        boolean obj_AccountStatusDISABLED = false;
        kz.garroro.mobile.modules.qr.view.model.AccountObj obj = mObj;
        boolean obj_BonusPercentTextColorNull = false;
        java.lang.Integer obj_BonusPercentTextColor = null;
        java.lang.String obj_BonusPercentBgColor = null;
        int objBonusPercentVisibility = 0;
        java.lang.String objBonusPercentText = null;
        java.lang.String obj_Amount = null;
        boolean obj_DescriptionNull = false;
        int obj_OfferVisibility = 0;
        int android_databinding_viewDataBinding_safeUnbox_obj_amountDescriptionTextColor = 0;
        java.lang.String account_Name = null;
        boolean obj_Offer = false;
        kz.garroro.mobile.modules.qr.model.AccountStatus obj_AccountStatus = null;
        java.lang.String obj_Description = null;
        kz.garroro.mobile.modules.qr.model.QrAccount obj_Account = null;
        java.lang.Integer objAmountDescriptionTextColorJavaLangObjectNullObjAmountDescriptionTextColor = null;



        // Everything in this block depends only on obj. With obj null, all strings stay null and
        // all booleans stay false. Texts are then cleared, description, bonus text and arrow
        // become GONE, and the colours fall back to the not-disabled ones.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.account
                    obj_Account = obj.getAccount();
                    // read obj.bonusPercentText
                    obj_BonusPercentText = obj.getBonusPercentText();
                    // read obj.offer
                    obj_Offer = obj.isOffer();
                    // read obj.bonusPercentBgColor
                    obj_BonusPercentBgColor = obj.getBonusPercentBgColor();
                    // read obj.bonusPercentTextColor
                    obj_BonusPercentTextColor = obj.getBonusPercentTextColor();
                    // read obj.description
                    obj_Description = obj.getDescription();
                    // read obj.amount
                    obj_Amount = obj.getAmount();
                }


                // obj.account can be null even when obj is not. In that case the icon url, name
                // and status stay null.
                if (obj_Account != null) {
                    // read obj.account.iconUrl
                    account_IconUrl = obj_Account.getIconUrl();
                    // read obj.account.name
                    account_Name = obj_Account.getName();
                    // read obj.account.status
                    obj_AccountStatus = obj_Account.getStatus();
                }
                // read obj.bonusPercentText
                objBonusPercentText = obj_BonusPercentText;


                // read obj.bonusPercentText != null
                obj_BonusPercentTextVisibilityBonusPercentTextVisible = (objBonusPercentText != null) ? true : false;
                // read obj.bonusPercentTextColor != null
                obj_BonusPercentTextColorNull = (obj_BonusPercentTextColor) != (null);
                // read obj.description == null
                obj_DescriptionNull = (obj_Description) == (null);


            // The bits set here and in the blocks below go only into the local copy dirtyFlags.
            // They mark which branch of each condition was taken and leave mDirtyFlags untouched.
            if((dirtyFlags & 0x6L) != 0) {
                if(obj_BonusPercentTextVisibilityBonusPercentTextVisible) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(obj_Offer) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(obj_BonusPercentTextColorNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(!obj_DescriptionNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read obj.bonusPercentText != null ? View.VISIBLE : View.GONE
                objBonusPercentVisibility = (obj_BonusPercentTextVisibilityBonusPercentTextVisible) ? View.VISIBLE : View.GONE;
                // read obj.offer ? View.VISIBLE : View.GONE
                obj_OfferVisibility = (obj_Offer) ? View.VISIBLE : View.GONE;


                // read obj.description == null ? View.GONE : View.VISIBLE
                objDescriptionVisibility = (obj_DescriptionNull) ? View.GONE : View.VISIBLE;


            // A null status never counts as DISABLED.
            if(obj_AccountStatus != null) {
                // read obj.account.status == kz.garroro.mobile.modules.qr.model.AccountStatus.DISABLED
                obj_AccountStatusDISABLED = (obj_AccountStatus) == (kz.garroro.mobile.modules.qr.model.AccountStatus.DISABLED);
            }

            if((dirtyFlags & 0x6L) != 0) {
                if(obj_AccountStatusDISABLED) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
            }


            // Example: status DISABLED gives background colorBackgroundDisabled and textColorHint
            // for both name and amount. Any other status, or none, gives colorForeground and
            // textColorPrimary. Each colour is resolved through getColorFromResource against the
            // view it will be applied to.
            if(obj_AccountStatusDISABLED) {
                // read R.color.colorBackgroundDisabled
                obj_AccountStatusColorResId = getColorFromResource(accountForm, R.color.colorBackgroundDisabled);
            }
            else {
                // read R.color.colorForeground
                obj_AccountStatusColorResId = getColorFromResource(accountForm, R.color.colorForeground);
            }

            if(obj_AccountStatusDISABLED) {
                // read R.color.textColorHint
                account_NameTextColor = getColorFromResource(accountName, R.color.textColorHint);
            }
            else {
                // read R.color.textColorPrimary
                account_NameTextColor = getColorFromResource(accountName, R.color.textColorPrimary);
            }

            if(obj_AccountStatusDISABLED) {
                // read R.color.textColorHint
                obj_AmountTextColor = getColorFromResource(amount, R.color.textColorHint);
            }
            else {
                // read R.color.textColorPrimary
                obj_AmountTextColor = getColorFromResource(amount, R.color.textColorPrimary);
            }

        }

        // The bonus text colour is obj's own Integer when it is present, otherwise textColorHint.
        // safeUnbox turns the Integer into the int that setTextColor needs; with obj null this
        // still yields textColorHint, because the null check fails.
        if ((dirtyFlags & 0x6L) != 0) {

            // read obj.bonusPercentTextColor != null ? obj.bonusPercentTextColor : @color/textColorHint
            objAmountDescriptionTextColorJavaLangObjectNullObjAmountDescriptionTextColor = (obj_BonusPercentTextColorNull) ? (obj_BonusPercentTextColor) : (getColorFromResource(amountDescription, R.color.textColorHint));
            // read androidx.databinding.ViewDataBinding.safeUnbox(obj.bonusPercentTextColor != null ? obj.bonusPercentTextColor : @color/textColorHint)
            android_databinding_viewDataBinding_safeUnbox_obj_amountDescriptionTextColor = androidx.databinding.ViewDataBinding.safeUnbox(objAmountDescriptionTextColorJavaLangObjectNullObjAmountDescriptionTextColor);
        }

        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.accountDescription, obj_Description);
            this.accountDescription.setVisibility(objDescriptionVisibility);
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.accountImage, account_IconUrl);
            TextViewBindingAdapter.setText(this.accountName, account_Name);
            this.accountName.setTextColor(account_NameTextColor);
            TextViewBindingAdapter.setText(this.amount, obj_Amount);
            this.amount.setTextColor(obj_AmountTextColor);
            TextViewBindingAdapter.setText(this.amountDescription, objBonusPercentText);
            this.amountDescription.setTextColor(android_databinding_viewDataBinding_safeUnbox_obj_amountDescriptionTextColor);
            this.amountDescription.setVisibility(objBonusPercentVisibility);
            kz.garroro.mobile.common.TextView_bindBgColorRoundCornersKt.bindBgColorRoundCorners(this.amountDescription, obj_BonusPercentBgColor);
            this.arrowRight.setVisibility(obj_OfferVisibility);
            // View.setBackground exists only from API 16. On older builds the form background is
            // left as it was.
            if (getBuildSdkInt() >= 16) {
                this.accountForm.setBackground(androidx.databinding.adapters.Converters.convertColorToDrawable(obj_AccountStatusColorResId));
            }
        }
        // Only a full invalidate attaches the listener. Because mCallback1 never changes,
        // attaching it once is enough.
        if ((dirtyFlags & 0x4L) != 0) {

            this.accountForm.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // act
        kz.garroro.mobile.modules.qr.view.AccountSelectDialog.ItemAct act = mAct;
        // obj
        kz.garroro.mobile.modules.qr.view.model.AccountObj obj = mObj;
        // obj.account
        kz.garroro.mobile.modules.qr.model.QrAccount obj_Account = null;
        // obj != null
        boolean objJavaLangObjectNull = false;
        // act != null
        boolean actJavaLangObjectNull = false;



        objJavaLangObjectNull = (obj) != (null);
        if (objJavaLangObjectNull) {


            actJavaLangObjectNull = (act) != (null);
            if (actJavaLangObjectNull) {
                // read obj.account
                obj_Account = obj.getAccount();

                act.onAccountSelected(obj_Account);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
