/*
 * Binds one payment history row from two variables: the list view that receives clicks (id 1) and
 * the item args (id 3), which carry the history item and a context. setVariable stores a variable,
 * sets its dirty bit and requests a rebind. executeBindings then maps the item's payment status
 * ordinal to badge, colour, label and visibility values, and parses title, description and amount
 * from HTML before writing them to the views. Row clicks go through clickListener to onItemClick.
 * The dirty flags are shared by setVariable, invalidateAll and executeBindings and are changed
 * only under the instance lock.
 */
package app.ui.binding4;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.NoWhenBranchMatchedException;

import kz.garroro.core_ui.common.IconView;
import ui.click.ActionClickListener;
import app.payments.history.HistoryListView;
import app.payments.history.HistoryItemArgs;
import kz.garroro.mobile.modules.payments.main.model.PaymentStatus;
import app.history2.HistoryItem;
import androidx.core.content.ContextCompat;
import html.HtmlFormatter;
import app.masking.ViewUtils;
import app.scenario3.IconBinder;
import checkedchange.ItemClickListener;

/**
 * Binds one payment history row. Bit 1 marks the bound list as changed, bit 2 the item args, bit 4
 * the first bind that attaches the click listener; bits 8 to 0x100 are set only inside executeBindings to pick
 * which text branches to format.
 */
public final class PaymentItemBinding2 extends IconTextBinding implements ItemClickListener {
    /**
     * Only one id is listed, for slot 7, which goes to the base class as a plain View.
     */
    public static final SparseIntArray idViewMap = new SparseIntArray();

    public long dirtyFlags = -1L;
    /**
     * Slot 0, the row's root, which receives the click listener.
     */
    public final ConstraintLayout rootLayout;
    /**
     * Slot 6 shows the status label in the status colour and is hidden when the status is
     * PROCESSED.
     */
    public final TextView statusText;
    /**
     * It is built once in the constructor with this binding as its ItemClickListener, so every
     * bind reuses the same listener.
     */
    public final ActionClickListener clickListener;

    static {
        idViewMap.put(2131362346, 7);
    }

    public PaymentItemBinding2(View view) {
        // Eight slots, 0 to 7, cover every cast in the private constructor.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 8, null, idViewMap));
    }

    private PaymentItemBinding2(View view, Object[] objects) {
        super(view, (TextView) objects[5], (View) objects[7], (TextView) objects[3], (IconView) objects[1], (AppCompatImageView) objects[4], (TextView) objects[2]);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.iconView.setTag(null);
        rootLayout = (ConstraintLayout) objects[0];
        rootLayout.setTag(null);
        statusText = (TextView) objects[6];
        statusText.setTag(null);
        ((AppCompatImageView) this.badgeView).setTag(null);
        this.valueView.setTag(null);
        // setTag(null) above clears the binding tags before setRootTag so the views are not matched again
        // on a later lookup.
        setRootTag(view);
        clickListener = new ActionClickListener(1, 1, this);
        synchronized (this) {
            // Only bit 4 is set, so the first executeBindings attaches the click listener while the text
            // branches stay off until a variable arrives.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object obj) {
        boolean handled = true;
        // Id 1 carries the list view and id 3 the item args. A value of another type makes the
        // cast throw ClassCastException, and any other id returns false with nothing changed.
        if (1 == variableId) {
            boundItem = (HistoryListView) obj;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            // notifyChange tells this binding's own observers about the change; requestRebind
            // schedules executeBindings.
            notifyChange();
            requestRebind();
        } else if (3 == variableId) {
            boundData = (HistoryItemArgs) obj;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            notifyChange();
            requestRebind();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void onItemClick(View view, int i) {
        HistoryListView listView = (HistoryListView) boundItem;
        HistoryItemArgs args = (HistoryItemArgs) boundData;
        // A click before both variables are set is dropped. Otherwise the current item is passed
        // to the list view, both read at click time, so later setVariable calls take effect
        // without a rebind.
        if (listView != null && args != null) {
            listView.onItemClick(args.item);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and clearing the flags together under the lock means a setVariable arriving
            // during this pass leaves its bit set for the next pass.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        HistoryItemArgs args = (HistoryItemArgs) boundData;
        // Bits 1 and 2 mark the bound variables as changed, bit 4 the initial bind.
        long changed = flags & 6L;
        Spanned emptyText = null;
        boolean hasAmount;
        int iconVisibility;
        Drawable colorDrawable;
        String statusLabel;
        String description;
        String iconUrl;
        String title;
        String amount;
        boolean hasDescription;
        boolean hasTitle;
        int textColor;
        int statusVisibility;
        // On the first pass with no args yet, flags is 4, so changed is non-zero and the null-args
        // branch sets every text to null and both visibilities to 0, VISIBLE.
        if (changed != 0L) {
            hasAmount = true;
            if (args != null) {
                // 8 is View.GONE: the status line starts hidden and is shown below for any status
                // other than PROCESSED.
                statusVisibility = 8;
                // Ordinals 2 and 4 show the badge and 0, 1 and 3 hide it. An ordinal above 4
                // throws NoWhenBranchMatchedException, as it does in each switch that follows.
                switch (args.item.paymentStatus.ordinal()) {
                    case 0:
                    case 1:
                        iconVisibility = 8;
                        break;
                    case 2:
                        iconVisibility = 0;
                        break;
                    case 3:
                        iconVisibility = 8;
                        break;
                    case 4:
                        iconVisibility = 0;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // Ordinals 2 and 4 each pick their own drawable, while 0, 1 and 3 share one. A
                // null context, or a drawable that resolves to null, becomes a transparent
                // ColorDrawable, so with args present the badge never gets a null drawable.
                switch (args.item.paymentStatus.ordinal()) {
                    case 0: {
                        Context context = args.context;
                        if (context != null) {
                            colorDrawable = ContextCompat.getDrawable(context, 2131231327);
                            if (colorDrawable == null) {
                                colorDrawable = new ColorDrawable(0);
                            }
                        } else {
                            colorDrawable = new ColorDrawable(0);
                        }
                        break;
                    }
                    case 1: {
                        Context context = args.context;
                        if (context != null) {
                            colorDrawable = ContextCompat.getDrawable(context, 2131231327);
                            if (colorDrawable == null) {
                                colorDrawable = new ColorDrawable(0);
                            }
                        } else {
                            colorDrawable = new ColorDrawable(0);
                        }
                        break;
                    }
                    case 2: {
                        Context context = args.context;
                        if (context != null) {
                            colorDrawable = ContextCompat.getDrawable(context, 2131231548);
                            if (colorDrawable == null) {
                                colorDrawable = new ColorDrawable(0);
                            }
                        } else {
                            colorDrawable = new ColorDrawable(0);
                        }
                        break;
                    }
                    case 3: {
                        Context context = args.context;
                        if (context != null) {
                            colorDrawable = ContextCompat.getDrawable(context, 2131231327);
                            if (colorDrawable == null) {
                                colorDrawable = new ColorDrawable(0);
                            }
                        } else {
                            colorDrawable = new ColorDrawable(0);
                        }
                        break;
                    }
                    case 4: {
                        Context context = args.context;
                        if (context != null) {
                            colorDrawable = ContextCompat.getDrawable(context, 2131231547);
                            if (colorDrawable == null) {
                                colorDrawable = new ColorDrawable(0);
                            }
                        } else {
                            colorDrawable = new ColorDrawable(0);
                        }
                        break;
                    }
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                PaymentStatus status = args.item.paymentStatus;
                if (status != PaymentStatus.PROCESSED) {
                    statusVisibility = 0;
                }
                // Ordinal 1 gets no label and shows null text; the other ordinals read a string
                // from args.context.
                switch (status.ordinal()) {
                    case 0:
                        statusLabel = args.context.getString(2131952765);
                        break;
                    case 1:
                        statusLabel = null;
                        break;
                    case 2:
                        statusLabel = args.context.getString(2131952764);
                        break;
                    case 3:
                        statusLabel = args.context.getString(2131952761);
                        break;
                    case 4:
                        statusLabel = args.context.getString(2131952762);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                HistoryItem item = args.item;
                description = item.description;
                iconUrl = item.iconUrl;
                title = item.title;
                // The same colour goes to titleView and to statusText; ordinals 0 and 4 share a
                // colour.
                switch (item.paymentStatus.ordinal()) {
                    case 0:
                        textColor = ContextCompat.getColor(args.context, 2131100012);
                        break;
                    case 1:
                        textColor = ContextCompat.getColor(args.context, 2131100579);
                        break;
                    case 2:
                        textColor = ContextCompat.getColor(args.context, 2131100575);
                        break;
                    case 3:
                        textColor = ContextCompat.getColor(args.context, 2131099973);
                        break;
                    case 4:
                        textColor = ContextCompat.getColor(args.context, 2131100012);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                amount = args.item.displayAmount;
            } else {
                // With no args every value is null or 0, and 0 for both visibilities means
                // VISIBLE, so an empty row keeps its badge and status views shown.
                amount = null;
                colorDrawable = null;
                statusLabel = null;
                iconUrl = null;
                title = null;
                description = null;
                textColor = 0;
                iconVisibility = 0;
                statusVisibility = 0;
            }
            hasDescription = description != null;
            hasTitle = title != null;
            // hasAmount starts true, and only a null displayAmount clears it.
            if (amount == null) {
                hasAmount = false;
            }
            // Each pair of bits records which branch to use: 0x40 or 0x20 for the description,
            // 0x10 or 8 for the title, and 0x100 or 0x80 for the amount. For example, args with
            // title "A", no description and amount "5" give 2 | 0x20 | 0x10 | 0x100.
            if (changed != 0L) {
                if (hasDescription) {
                    flags |= 0x40L;
                } else {
                    flags |= 0x20L;
                }
            }
            if ((flags & 6L) != 0L) {
                if (hasTitle) {
                    flags |= 0x10L;
                } else {
                    flags |= 8L;
                }
            }
            if ((flags & 6L) != 0L) {
                if (hasAmount) {
                    flags |= 0x100L;
                } else {
                    flags |= 0x80L;
                }
            }
        } else {
            // Nothing this pass reads has changed, so all values are placeholders and the view
            // writes below are skipped.
            amount = null;
            colorDrawable = null;
            statusLabel = null;
            iconUrl = null;
            title = null;
            description = null;
            statusVisibility = 0;
            iconVisibility = 0;
            textColor = 0;
            hasAmount = false;
            hasDescription = false;
            hasTitle = false;
        }
        // HTML is parsed only when its bit was set, so a null string never reaches HtmlFormatter.
        Spanned titleText = (flags & 0x10L) != 0L ? HtmlFormatter.fromHtml(title) : null;
        Spanned amountText = (flags & 0x100L) != 0L ? HtmlFormatter.fromHtml(amount) : null;
        Spanned descriptionText = (flags & 0x40L) != 0L ? HtmlFormatter.fromHtml(description) : null;
        long bindChanged = flags & 6L;
        Spanned shownAmount;
        Spanned shownDescription;
        if (bindChanged != 0L) {
            if (!hasTitle) {
                titleText = null;
            }
            // With no amount, the view gets emptyText, which stays null.
            shownAmount = hasAmount ? amountText : emptyText;
            shownDescription = hasDescription ? descriptionText : null;
        } else {
            shownAmount = null;
            shownDescription = null;
            titleText = null;
        }
        if (bindChanged != 0L) {
            // The formatted amount and its raw string both go to titleView, which also takes the
            // status colour.
            TextViewBindingAdapter.setText(this.titleView, shownAmount);
            ViewUtils.bindText(this.titleView, amount);
            this.titleView.setTextColor(textColor);
            TextViewBindingAdapter.setText(this.subtitleView, shownDescription);
            ViewUtils.bindText(this.subtitleView, description);
            // iconView gets the icon URL together with the title.
            IconBinder.bindIcon(this.iconView, iconUrl, title);
            TextViewBindingAdapter.setText(this.statusText, statusLabel);
            this.statusText.setTextColor(textColor);
            this.statusText.setVisibility(statusVisibility);
            ((AppCompatImageView) this.badgeView).setImageDrawable(colorDrawable);
            ((AppCompatImageView) this.badgeView).setVisibility(iconVisibility);
            // The formatted title goes to valueView and is null when the item has no title.
            TextViewBindingAdapter.setText(this.valueView, titleText);
        }
        // Only the constructor and invalidateAll set bit 4, so the listener is attached on those
        // passes and not on ordinary variable changes.
        if ((flags & 4L) != 0L) {
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only bit 4 is set, but it falls inside the mask 6, so the next pass rebuilds every
            // view from the current args and reattaches the listener.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark the row dirty.
        return false;
    }
}
