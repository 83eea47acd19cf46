/*
 * Binds a SelectListItem to a payment row and sends row clicks to the view state. setVariable
 * stores the view state (id 1, bit 0x1) or the model (id 3, bit 0x2) and requests a rebind.
 * executeBindings then writes the model's description into headerText, hiding it when empty, and
 * the model's title into subtitleText. The constructor creates one ActionClickListener that calls
 * back into onItemClick, which passes the current model to the view state as a TaggedViewState.
 * The views and the viewState and model fields are inherited from BaseInfoBinding, and mDirtyFlags
 * is shared under synchronized(this).
 */
package app.ui.binding4;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import checkedchange.ItemClickListener;
import ui.click.ActionClickListener;
import app.parcel.factory.Tagged;
import factory.TaggedViewState;
import app.form2.SelectListItem;
import kz.garroro.mobile.common.LocalizedString;

public final class PaymentItemBinding extends BaseInfoBinding implements ItemClickListener {

    /**
     * Maps one view id to bindings slot 3, the plain View passed to the base constructor as its
     * third view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131363721, 3);
    }
    
    /**
     * Starts all-ones, but the constructor narrows it to 0x4 before the first rebind request.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final ActionClickListener mCallback12;

    public PaymentItemBinding(View root) {
        // Four slots: 0 is the ConstraintLayout root, 1 and 2 are the two TextViews, and 3 is the
        // view found by id.
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, sViewsWithIds));
    }
    private PaymentItemBinding(View root, Object[] bindings) {
        super(root,
            (TextView) bindings[2],
            (ConstraintLayout) bindings[0],
            (View) bindings[3],
            (TextView) bindings[1]
        );
        this.headerText.setTag(null);
        this.containerLayout.setTag(null);
        this.subtitleText.setTag(null);

        setRootTag(root);

        // The listener must exist before the first requestRebind() below, because the first bind attaches it
        // to containerLayout.
        this.mCallback12 = new ActionClickListener(1, 1, this);
        synchronized (this) {
            // 0x4 is the full-rebind bit. It alone attaches mCallback12, and with a null model it
            // also sets both texts to null and hides headerText.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 1 carries the view state and id 3 the model. Each sets its own bit, and any other id
        // is refused with false.
        if (1 == variableId) {
            this.viewState = (Tagged) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyChange();
            requestRebind();
        }
        else if (3 == variableId) {
            this.model = (SelectListItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyChange();
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // Forwards the bound model to the view state
        Tagged viewState = this.viewState;
        SelectListItem model = this.model;
        // A click before a view state is set does nothing. Any view state bound here must be a
        // TaggedViewState, or the click throws ClassCastException. A null model is passed on as it
        // is.
        if (viewState != null) {
            ((TaggedViewState) viewState).onModelClick(model);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelTitleGetLocalizedText = null;
        LocalizedString modelDescription = null;
        int headerTextVisibility = 0;
        SelectListItem model = this.model;
        String modelDescriptionGetLocalizedText = null;
        boolean modelDescriptionGetLocalizedTextEmpty = false;
        LocalizedString modelTitle = null;

        // Mask 0x6 means the model changed or a full rebind is due. A view-state change alone
        // (0x1) updates no view, because the view state is read only at click time.
        if ((dirtyFlags & 0x6L) != 0) {
            if (model != null) {
                modelTitle = model.getTitle();
                modelDescription = model.getDescription();
            }


            if (modelTitle != null) {
                modelTitleGetLocalizedText = modelTitle.getLocalizedText();
            }
            if (modelDescription != null) {
                modelDescriptionGetLocalizedText = modelDescription.getLocalizedText();
            }

                // isEmpty is true for null and for zero-length text, so a missing model, a missing
                // description or blank text all hide the header.
                modelDescriptionGetLocalizedTextEmpty = TextUtils.isEmpty(modelDescriptionGetLocalizedText);
                if((dirtyFlags & 0x6) != 0) {
                    if(modelDescriptionGetLocalizedTextEmpty) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // An empty description hides the header text (GONE), otherwise it is VISIBLE
                headerTextVisibility = ((modelDescriptionGetLocalizedTextEmpty) ? (8) : (0));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // headerText shows the description and subtitleText shows the title.
            TextViewBindingAdapter.setText(this.headerText, modelDescriptionGetLocalizedText);
            this.headerText.setVisibility(headerTextVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, modelTitleGetLocalizedText);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only the full-rebind bit sets the click listener, so it is attached once per
            // invalidation and not on every model change.
            this.containerLayout.setOnClickListener(mCallback12);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwriting pending bits with 0x4 loses nothing, because both the 0x6 and 0x4 masks
            // in executeBindings match it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
