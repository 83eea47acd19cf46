/*
 * Draws a search-section child row from its SearchItemObj and reports taps to the
 * SearchSectionWidget. The setters mark act or obj dirty and request a rebind. executeBindings
 * takes the dirty bits under the lock and, when obj changed or a full rebind is due, reads the
 * title and item fields. It sets text, visibility, icon URL and badge from them. The root click
 * listener is attached once on the full rebind. The tap callback reads both variables at tap time
 * and passes the item on only when both are present.
 */
package kz.garroro.mobile.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.payments.search.type.global.model.SearchItem;
import kz.garroro.mobile.modules.payments.search.type.global.view.SearchSectionWidget;
import kz.garroro.mobile.modules.payments.search.type.global.view.SearchSectionWidget.SearchItemObj;
import kz.garroro.mobile.core_common.view.widgets.TextViewWithBadge;
import kz.garroro.mobile.modules.payments.search.type.global.view.TextViewWithBadgeKt;
import kz.garroro.mobile.view.widgets.IconView;
import kz.garroro.mobile.view.widgets.IconViewKt;

public class PaymentsGlobalSearchSectionChildItemBindingImpl extends PaymentsGlobalSearchSectionChildItemBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the arrow is found by id, at index 4. Root, icon, title and description (indices 0
        // to 3) are found through layout tags.
        sViewsWithIds.put(R.id.arrow_right, 4);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Routes root clicks to _internalCallbackOnClick with source id 1; created once in the
     * constructor.
     */
    private final View.OnClickListener mCallback101;
    // dirty bits: 0x1 act, 0x2 obj, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public PaymentsGlobalSearchSectionChildItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the view array: root, icon, title, description and arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PaymentsGlobalSearchSectionChildItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order is fixed by the layout: 4 arrow, 3 description, 1 icon, 2 title.
        // Changing the layout's tags without updating these casts would misassign views.
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (IconView) bindings[1]
            , (TextViewWithBadge) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchItemDescription.setTag(null);
        this.searchItemIcon.setTag(null);
        this.searchItemTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback101 = new OnClickListener(this, 1);
        // The first pending bind then runs with only 0x4 set, which attaches the listener and
        // fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment drops any act or obj bits, because 0x4 already triggers every step
                // they would.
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

    // variable ids: 1 = act, 2 = obj
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids return false and change nothing.
        boolean variableSet = true;
        if (1 == variableId) {
            setAct((SearchSectionWidget) variable);
        }
        else if (2 == variableId) {
            setObj((SearchItemObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable SearchSectionWidget Act) {
        this.mAct = Act;
        synchronized(this) {
            // executeBindings never tests bit 0x1, so a change to act alone updates no views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable SearchItemObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 makes executeBindings refresh all five view properties, not just one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this row never marks itself dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step keeps a setter running at the same
            // time from losing its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchSectionWidget act = mAct;
        CharSequence objTitle = null;
        boolean itemDescriptionJavaLangObjectNull = false;
        String ObjItemDescription = null;
        String ObjItemBadgeUrl = null;
        int objItemDescriptionJavaLangObjectNullViewGONEViewVISIBLE = 0;
        boolean objJavaLangObjectNull = false;
        String ObjItemIconUrl = null;
        boolean itemIconUrlJavaLangObjectNull = false;
        int objItemIconUrlJavaLangObjectNullViewGONEViewVISIBLE = 0;
        SearchSectionWidget.SearchItemObj obj = mObj;
        SearchItem ObjItem = null;

        // Runs when obj changed or a full rebind is due. Everything below starts from null or
        // false, so a null obj or item clears the views.
        if ((dirtyFlags & 0x6L) != 0) {



                // read obj != null ? obj.title : null
                objTitle = ((obj) != (null)) ? (obj).getTitle() : null;
                // read obj != null
                objJavaLangObjectNull = (obj) != (null);
                if (objJavaLangObjectNull) {


                    // read obj.item
                    ObjItem = obj.getItem();
                }
                // A null obj leaves ObjItem null, so a null obj and a null item take the same path
                // here.
                if ((ObjItem) != (null)) {


                    // read obj.item.badgeUrl
                    ObjItemBadgeUrl = ObjItem.getBadgeUrl();
                    // read obj.item.iconUrl
                    ObjItemIconUrl = ObjItem.getIconUrl();
                    // read obj.item.description
                    ObjItemDescription = ObjItem.getDescription();
                }


                // read !TextUtils.isEmpty(obj.item.description)
                itemDescriptionJavaLangObjectNull = !TextUtils.isEmpty(ObjItemDescription);
                // read itemDescriptionJavaLangObjectNull ? View.VISIBLE : View.GONE
                objItemDescriptionJavaLangObjectNullViewGONEViewVISIBLE = ((itemDescriptionJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
                // read !TextUtils.isEmpty(obj.item.iconUrl)
                itemIconUrlJavaLangObjectNull = !TextUtils.isEmpty(ObjItemIconUrl);
                // read itemIconUrlJavaLangObjectNull ? View.VISIBLE : View.GONE
                objItemIconUrlJavaLangObjectNullViewGONEViewVISIBLE = ((itemIconUrlJavaLangObjectNull) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Skipped on rebinds from setObj alone, so the listener is set only once.
            this.mboundView0.setOnClickListener(mCallback101);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.searchItemDescription, ObjItemDescription);
            // The text is set even when empty; visibility alone decides whether the description
            // takes up space.
            this.searchItemDescription.setVisibility(objItemDescriptionJavaLangObjectNullViewGONEViewVISIBLE);
            this.searchItemIcon.setVisibility(objItemIconUrlJavaLangObjectNullViewGONEViewVISIBLE);
            // The URL is passed to the icon adapter even when the icon has just been hidden, so a
            // null or empty value still reaches it.
            IconViewKt.bindIconUrl(this.searchItemIcon, ObjItemIconUrl);
            TextViewBindingAdapter.setText(this.searchItemTitle, objTitle);
            // The badge goes onto the title view after its text, and a null badge URL is passed
            // through unchanged.
            TextViewWithBadgeKt.setBadge(this.searchItemTitle, ObjItemBadgeUrl);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // act
        SearchSectionWidget act = mAct;
        // obj
        SearchSectionWidget.SearchItemObj obj = mObj;
        // act != null
        boolean actJavaLangObjectNull = false;
        // obj != null
        boolean objJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        objJavaLangObjectNull = (obj) != (null);
        // Both variables must be non-null at tap time, or the tap is dropped.
        if (actJavaLangObjectNull && objJavaLangObjectNull) {



            // getItem() may return null, and it is passed on unchecked.
            act.onSectionItemSelected(obj.getItem());
        }
    }
}
