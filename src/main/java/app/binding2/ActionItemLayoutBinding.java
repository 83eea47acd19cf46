/*
 * Binds a PriceItem to an action row and sends clicks on the row to a Refreshable. setVariable
 * stores either variable and sets a dirty bit, and executeBindings later copies the item's fields
 * into the views. The constructor and invalidateAll set bit 0x4, so that pass also attaches the
 * click listener. Every read and write of dirtyFlags is inside synchronized(this), so a
 * setVariable on another thread cannot lose a bit. Bit 0x1 (clickAction) is not tested in
 * executeBindings; the click target is read when the click happens.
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

public final class ActionItemLayoutBinding extends ActionItemBinding implements OnItemSelectedListener {

    // view id -> index in the bindings array
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {
        viewIndexById.put(2131362595, 6);
    }

    public final ActionClickListener clickHandler;

    public ActionItemLayoutBinding(View root) {
        // Seven slots: 0 is the LinearLayout root, 1 to 5 go to the base constructor and 6 comes
        // from viewIndexById.
        this(root, mapBindings(null, root, 7, null, viewIndexById));
    }

    private ActionItemLayoutBinding(View root, Object[] bindings) {
        // Slot order differs from parameter order: titleText comes from slot 5, and subtitleText
        // and valueText come from slots 3 and 4. These casts must follow the layout if its views
        // move.
        super(root, (ConstraintLayout) bindings[1], (IconView) bindings[2], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[4]);
        // The tags were needed only to find the views during mapBindings and are cleared once the
        // views are held in fields.
        this.rootLayout.setTag(null);
        this.iconView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        LinearLayout view0 = (LinearLayout) bindings[0];
        view0.setTag(null);
        setRootTag(root);
        // listeners
        this.clickHandler = new ActionClickListener(1, 3, this);
        synchronized (this) {
            // Field initializers have already run after super, so this replaces -1 with 0x4. 0x4
            // lies inside mask 0x6, so the first pass also binds the views from a possibly null
            // itemState.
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
        // Ids 1 and 3 are this layout's only variables; false for any other id tells the caller
        // the variable does not exist here.
        switch (index) {
            case 1:
                this.clickAction = (Refreshable) variable;
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                // Observers are told of the change before the rebind is scheduled.
                notifyChange();
                requestRebind();
                return true;
            case 3:
                this.itemState = (PriceItem) variable;
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                }
                notifyChange();
                requestRebind();
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onItemClick(View view, int position) {
        // The field is read at click time, so a clickAction set after the last pass is still used;
        // with none set, the click does nothing.
        Refreshable kebabModel = this.clickAction;
        if (kebabModel != null) {
            kebabModel.refresh();
        }
    }

    @Override
    public final void executeBindings() {
        // Copies and clears the shared bits under the lock; a setVariable that arrives during the
        // rest of the pass sets a new bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PriceItem state = this.itemState;
        int quantityValue = 0;
        String titleValue = null;
        boolean enableValueLocal = false;
        int statusTextVisibility = 0;
        String labelValue = null;
        BigDecimal priceValue = null;
        String descriptionValue = null;
        int indexValue = 0;
        int rootLayoutBackgroundAndroid = 0;
        int titleTextTextColorAndroid = 0;
        String priceTextValue = null;

        // 0x6 is 0x2 (itemState changed) or 0x4 (full pass). After setVariable(3, item) the
        // snapshot is 0x2 and this block runs; after only setVariable(1, model) it is 0x1 and no
        // view changes.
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
                // These bits are added only to the local snapshot and steer later branches of this
                // same pass; 0x10 decides whether the price is formatted.
                if (enableValueLocal) {
                    dirtyFlags |= 0x140L;
                } else {
                    dirtyFlags |= 0xa0L;
                }
            }
            // Enabled and disabled rows each pick one of two color resources for the background
            // and for the title text; a null itemState counts as disabled.
            rootLayoutBackgroundAndroid = getColorFromResource(this.rootLayout, enableValueLocal ? 2131099840 : 2131099837);
            titleTextTextColorAndroid = getColorFromResource(this.titleText, enableValueLocal ? 2131100579 : 2131099973);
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

            // The description view is shown only for a non-null description; GONE leaves no empty
            // space.
            statusTextVisibility = enableValueDescriptionisNullLocal ? View.VISIBLE : View.GONE;
            // From here on, enableValueLocal no longer means enabled; it now means "price is
            // non-null" and gates the price text below.
            enableValueLocal = enableValuePriceisNullLocal;
        }
        // 0x10 is set only for a non-null price, which also means itemState was non-null, so the
        // amount info comes from the same item.
        if ((dirtyFlags & 0x10L) != 0) {
            priceTextValue = CurrencyFormatter.INSTANCE.formatCurrency(priceValue, state != null ? state.getAmountInfo() : null, false);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Example: a disabled item with price 10 still shows the formatted price, because the
            // flag now tracks only whether a price exists; a null price clears the title text.
            priceTextValue = enableValueLocal == true ? priceTextValue : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A new ColorDrawable is allocated on every pass that reaches this block.
            this.rootLayout.setBackground(new ColorDrawable(rootLayoutBackgroundAndroid));
            IconBinder.bindIcon(this.iconView, labelValue);
            TextViewBindingAdapter.setText(this.titleText, priceTextValue);
            this.titleText.setTextColor(titleTextTextColorAndroid);
            TextViewBindingAdapter.setText(this.subtitleText, titleValue);
            this.subtitleText.setTextColor(quantityValue);
            TextViewBindingAdapter.setText(this.valueText, descriptionValue);
            this.valueText.setTextColor(indexValue);
            this.valueText.setVisibility(statusTextVisibility);
        }
        // Only construction and invalidateAll set 0x4, so the listener is attached on a full pass
        // and not on each item change.
        if ((dirtyFlags & 0x4L) != 0) {
            rootLayout.setOnClickListener(this.clickHandler);
        }
    }

    /**
     * -1 marks everything dirty only until the constructor body sets it to 0x4.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void invalidateAll() {
        // A full pass sets only 0x4, which lies inside mask 0x6, so every view is rebound and the
        // listener is attached again.
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the binding was created with zero observed local fields.
        return false;
    }
}
