/*
 * Binds a PriceItem to a transfer row with an icon, a price title, a subtitle and status text, and
 * sends row clicks to a Refreshable. setVariable routes id 1 to setSecondaryModel (bit 0x1) and id
 * 3 to setPrimaryModel (bit 0x2); the constructor and invalidateAll set bit 0x4. executeBindings
 * takes a locked snapshot of the bits, rebinds every view when 0x2 or 0x4 is set, and attaches the
 * click listener only for 0x4. Unlike the action item row, the icon is bound with both the label
 * and the title.
 */
package app.binding2;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import java.math.BigDecimal;

import app.currency2.CurrencyFormatter;
import app.model14.PriceItem;
import app.model14.Refreshable;
import app.scenario3.IconBinder;
import app.ui.listener.OnItemSelectedListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kz.garroro.core_ui.common.IconView;
import ui.click.ActionClickListener;

public final class TransferItemBinding extends IconHeaderBinding implements OnItemSelectedListener {

    // view id -> index in the bindings array
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {
        viewIndexById.put(2131362595, 6);
    }

    public final ActionClickListener clickHandler;

    public TransferItemBinding(View root) {
        // Seven slots: 0 is the LinearLayout root and 1 to 6 go to the base constructor.
        this(root, mapBindings(null, root, 7, null, viewIndexById));
    }

    private TransferItemBinding(View root, Object[] bindings) {
        // Six slots go to the base class in the order its constructor defines; slot 6 is the view
        // found by id above.
        super(root, (ConstraintLayout) bindings[1], (IconView) bindings[2], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[4]);
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        LinearLayout view0 = (LinearLayout) bindings[0];
        view0.setTag(null);
        setRootTag(root);
        // listeners
        this.clickHandler = new ActionClickListener(1, 3, this);
        synchronized (this) {
            // Replaces the -1 set by the field initializer. 0x4 lies inside mask 0x6, so the first
            // pass also binds the views from a possibly null primaryModel.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int index, Object variable) {
        // Only ids 1 and 3 are known; false for others tells the caller this layout lacks the
        // variable.
        switch (index) {
            case 1:
                this.setSecondaryModel((Refreshable) variable);
                return true;
            case 3:
                this.setPrimaryModel((PriceItem) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void setSecondaryModel(Refreshable secondaryModel) {
        this.secondaryModel = secondaryModel;
        synchronized (this) {
            // Bit 0x1 lies outside every mask tested in executeBindings, so changing the click
            // target rebinds no view.
            this.dirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setPrimaryModel(PriceItem primaryModel) {
        this.primaryModel = primaryModel;
        synchronized (this) {
            // Bit 0x2 lies inside mask 0x6, so the next pass reads every field of the item again.
            this.dirtyFlags |= 0x2L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void onItemClick(View view, int position) {
        // Read at click time; a null model makes the click do nothing.
        Refreshable kebabModel = this.secondaryModel;
        if (kebabModel != null) {
            kebabModel.refresh();
        }
    }

    @Override
    public final void executeBindings() {
        // Copy and clear under the lock, so a setter that runs during this pass sets a new bit and
        // schedules another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PriceItem state = this.primaryModel;
        int quantityValue = 0;
        String titleValue = null;
        boolean enableValueLocal = false;
        int statusTextVisibility = 0;
        String labelValue = null;
        String descriptionValue = null;
        int indexValue = 0;
        BigDecimal priceValue = null;
        int titleTextTextColorAndroid = 0;
        int rootLayoutBackgroundAndroid = 0;
        String priceTextValue = null;

        // Example: a snapshot of 0x2 (new item) or 0x4 (full pass) enters this block; 0x1 alone
        // skips it and leaves the views as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            if (state != null) {
                quantityValue = state.getQuantity();
                titleValue = state.getTitle();
                enableValueLocal = state.isEnabled();
                labelValue = state.getLabel();
                descriptionValue = state.getDescription();
                indexValue = state.getIndex();
                priceValue = state.getPrice();
            }

            if ((dirtyFlags & 0x6L) != 0) {
                // These bits exist only in the local snapshot; 0x10, added further down, decides
                // whether the price is formatted.
                if (enableValueLocal) {
                    dirtyFlags |= 0x140L;
                } else {
                    dirtyFlags |= 0xa0L;
                }
            }
            // Enabled and disabled items each pick one of two color resources for the title text
            // and the background; a null item counts as disabled.
            titleTextTextColorAndroid = getColorFromResource(this.titleText, enableValueLocal ? 2131100579 : 2131099973);
            rootLayoutBackgroundAndroid = getColorFromResource(this.rootLayout, enableValueLocal ? 2131099840 : 2131099837);
            boolean enableValueDescriptionisNullLocal = descriptionValue != null;
            boolean enableValuePriceisNullLocal = priceValue != null;

            if ((dirtyFlags & 0x6L) != 0) {
                if (enableValueDescriptionisNullLocal) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (enableValuePriceisNullLocal) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // Status text is shown only for a non-null description; GONE takes no space.
            statusTextVisibility = enableValueDescriptionisNullLocal ? View.VISIBLE : View.GONE;
            // The flag is reused: from here on it means "price is non-null", not "enabled".
            enableValueLocal = enableValuePriceisNullLocal;
        }
        // Reached only with a non-null price, which implies a non-null item, so the amount info
        // comes from the same item.
        if ((dirtyFlags & 0x10L) != 0) {
            priceTextValue = CurrencyFormatter.INSTANCE.formatCurrency(priceValue, state != null ? state.getAmountInfo() : null, false);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: a disabled item with price 250 still shows the formatted price; a null
            // price clears the title text.
            priceTextValue = enableValueLocal == true ? priceTextValue : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.rootLayout.setBackground(new ColorDrawable(rootLayoutBackgroundAndroid));
            // The icon gets the item's label and title together; a null item passes two nulls.
            IconBinder.bindIconWithTitle(this.iconView, labelValue, titleValue);
            TextViewBindingAdapter.setText(this.titleText, priceTextValue);
            this.titleText.setTextColor(titleTextTextColorAndroid);
            TextViewBindingAdapter.setText(this.subtitleText, titleValue);
            this.subtitleText.setTextColor(quantityValue);
            TextViewBindingAdapter.setText(this.statusText, descriptionValue);
            this.statusText.setTextColor(indexValue);
            this.statusText.setVisibility(statusTextVisibility);
        }
        // Attached on a full pass only, not on each item change.
        if ((dirtyFlags & 0x4L) != 0) {
            rootLayout.setOnClickListener(this.clickHandler);
        }
    }

    public long dirtyFlags = -1L;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A full pass sets only 0x4, which lies inside mask 0x6, so the views are rebound and
            // the listener is attached again.
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observed local fields were registered, so there is never a field change to act on.
        return false;
    }
}
