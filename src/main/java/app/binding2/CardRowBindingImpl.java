/*
 * Binds a SubscriptionItem to a row of icons and texts, and turns row clicks into calls on the
 * listener. setVariable stores listener or viewState, sets a dirty bit and schedules a rebind.
 * executeBindings then takes and clears the bits under the lock and pushes text, icons and
 * visibility to the views. The constructor requests the first full bind with bit 4, which is also
 * when the three click callbacks are attached. Clicks come back through onItemClick, which reads
 * listener and viewState at click time, so a listener change needs no rebind.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.core_ui.common.IconView;

import app.scenario3.IconBinder;
import app.transfer8.Amount;
import kz.garroro.mobile.modules.transfers.main.model.TransferType;
import app.transfer8.TransferLinkItem;
import app.transfers.history.SubscriptionMenuDialog;
import app.transfers.history.TransferListener;
import app.ui.listener.OnItemSelectedListener;
import ui.click.ActionClickListener;
import subscriptions.SubscriptionItem;

public final class CardRowBindingImpl extends CardRowBinding implements OnItemSelectedListener {

    /**
     * Maps view ids to slots 11 to 15 of the sixteen-slot array the constructor passes to
     * mapBindings.
     */
    public static final SparseIntArray sViewIdMap;

    /**
     * Bit 1 marks a new listener, bit 2 a new viewState and bit 4 a full bind. The constructor
     * replaces the initial -1 with 4.
     */
    public long dirtyFlags = -1L;
    public final IconView iconFirst;
    public final TextView labelView;
    public final TextView valueView;
    public final ActionClickListener firstClickCallback;
    public final ActionClickListener secondClickCallback;
    public final ActionClickListener thirdClickCallback;

    static {
        sViewIdMap = new SparseIntArray();

        sViewIdMap.put(2131361969, 11);
        sViewIdMap.put(2131361968, 12);
        sViewIdMap.put(2131363577, 13);
        sViewIdMap.put(2131362379, 14);
        sViewIdMap.put(2131362157, 15);
    }

    public CardRowBindingImpl(View view) {
        // Sixteen slots: index 0 is the root LinearLayout, and 1 to 15 are the child views cast in
        // the private constructor.
        this(view, mapBindings(null, view, 16, null, sViewIdMap));
    }

    private CardRowBindingImpl(View view, Object[] mapBindings) {
        // Slot order, not parameter order, decides which view lands in which field; for example,
        // titleView comes from slot 15 and rootLayout from slot 7. A cast throws
        // ClassCastException if the layout puts another view type in a slot.
        super(view, (TextView) mapBindings[15], (LinearLayout) mapBindings[7], (TextView) mapBindings[14],
                (LinearLayout) mapBindings[4], (TextView) mapBindings[13], (IconView) mapBindings[8],
                (IconView) mapBindings[5], (IconView) mapBindings[9], (IconView) mapBindings[6],
                (TextView) mapBindings[10]);
        // views without bindings are only type-checked
        AppCompatImageView firstImage = (AppCompatImageView) mapBindings[12];
        AppCompatImageView secondImage = (AppCompatImageView) mapBindings[11];
        // Clears the tag on each bound view, including the root at slot 0 and the three views kept
        // only in this class.
        this.rootLayout.setTag(null);
        this.actionsLayout.setTag(null);
        ((LinearLayout) mapBindings[0]).setTag(null);
        this.iconFirst = (IconView) mapBindings[1];
        this.iconFirst.setTag(null);
        this.labelView = (TextView) mapBindings[2];
        this.labelView.setTag(null);
        this.valueView = (TextView) mapBindings[3];
        this.valueView.setTag(null);
        this.iconStart.setTag(null);
        this.iconEnd.setTag(null);
        this.iconCheck.setTag(null);
        this.iconInfo.setTag(null);
        this.hintView.setTag(null);
        // Attaches this binding to the root view before the flags are set and requestRebind schedules the
        // first bind.
        setRootTag(view);
        // Each callback gets this binding, an OnItemSelectedListener, as its target. Their first
        // arguments 2, 3 and 1 match the cases onItemClick handles.
        this.firstClickCallback = new ActionClickListener(2, 3, this);
        this.secondClickCallback = new ActionClickListener(3, 3, this);
        this.thirdClickCallback = new ActionClickListener(1, 3, this);
        synchronized (this) {
            // Bit 4 requests the first full bind, which also attaches the click listeners in executeBindings.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object description) {
        // Returns false for any id other than 1 or 3, so a caller can tell the variable was not
        // taken.
        boolean z = true;
        if (1 == i) {
            // The cast throws ClassCastException if the value is not a TransferListener; null is
            // accepted and makes clicks do nothing.
            this.listener = (TransferListener) description;
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            // Notifies observers of the change before requestRebind schedules a rebind.
            notifyChange();
            requestRebind();
        } else if (3 == i) {
            // ORing bit 2 keeps any bits still waiting, so setting both variables before the pass
            // runs leaves bits 1 and 2 for the same executeBindings call.
            this.viewState = (SubscriptionItem) description;
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            notifyChange();
            requestRebind();
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public final void onItemClick(View view, int i) {
        // Value 1 reports the item with true, values 2 and 3 with false, and any other value does
        // nothing. The listener must be a SubscriptionMenuDialog or the cast throws. A null
        // listener skips the call, while a null viewState is passed as is.
        if (i == 1) {
            TransferListener type = this.listener;
            SubscriptionItem state = this.viewState;
            if (type != null) {
                ((SubscriptionMenuDialog) type).onSubscriptionClick(state, true);
            }
        } else if (i == 2) {
            TransferListener type2 = this.listener;
            SubscriptionItem subscriptionItemViewState = this.viewState;
            if (type2 != null) {
                ((SubscriptionMenuDialog) type2).onSubscriptionClick(subscriptionItemViewState, false);
            }
        } else if (i == 3) {
            TransferListener type4 = this.listener;
            SubscriptionItem subscriptionItemViewState3 = this.viewState;
            if (type4 != null) {
                ((SubscriptionMenuDialog) type4).onSubscriptionClick(subscriptionItemViewState3, false);
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // Takes and clears the flags in one locked step, so a setVariable on another thread during
        // the bind sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SubscriptionItem item = this.viewState;
        // bit 2 marks a changed item, bit 4 the first full bind
        long itemDirty = dirty & 6L;
        String title;
        String iconUrl;
        String subtitle;
        String sourceIconUrl;
        String targetIconUrl;
        int invertedVisibility;
        int subtitleVisibility;
        int simpleVisibility;
        boolean inverted;
        // Only bits 2 or 4 recompute view values. A pass with only bit 1 (a new listener) skips
        // this block and the view updates below, since the listener is read only on click.
        if (itemDirty != 0L) {
            TransferLinkItem link;
            TransferType displayMode;
            // With a null item every string stays null and displayMode is null, so the INVERTED
            // and SIMPLE checks below both come out false and the dependent views are hidden.
            if (item != null) {
                Amount amount = item.amount;
                // Only a TransferLinkItem amount supplies the source and target icon URLs; any
                // other Amount, or null, leaves them null.
                if (amount instanceof TransferLinkItem) {
                    link = (TransferLinkItem) amount;
                } else {
                    link = null;
                }
                title = item.title;
                iconUrl = item.iconUrl;
                subtitle = item.subtitle;
                displayMode = item.displayMode;
            } else {
                displayMode = null;
                link = null;
                title = null;
                iconUrl = null;
                subtitle = null;
            }
            if (link != null) {
                sourceIconUrl = link.sourceIconUrl;
                targetIconUrl = link.targetIconUrl;
            } else {
                targetIconUrl = null;
                sourceIconUrl = null;
            }
            // inverted is true only for TransferType.INVERTED and simple only for
            // TransferType.SIMPLE, so at most one of them holds.
            inverted = true;
            boolean hasSubtitle = subtitle != null;
            boolean simple = displayMode == TransferType.SIMPLE;
            if (displayMode != TransferType.INVERTED) {
                inverted = false;
            }
            if (itemDirty != 0L) {
                dirty |= hasSubtitle ? 1024L : 512L;
            }
            if ((dirty & 6L) != 0L) {
                dirty |= simple ? 256L : 128L;
            }
            if ((dirty & 6L) != 0L) {
                dirty |= inverted ? 80L : 40L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE. Example: INVERTED with subtitle "x" gives
            // invertedVisibility 0, subtitleVisibility 0 and simpleVisibility 8, while SIMPLE with
            // a null subtitle gives 8, 8 and 0.
            invertedVisibility = 8;
            subtitleVisibility = hasSubtitle ? 0 : 8;
            simpleVisibility = simple ? 0 : 8;
            if (inverted) {
                invertedVisibility = 0;
            }
        } else {
            // These defaults never reach the views, because the update block below runs under the
            // same bit test.
            invertedVisibility = 0;
            subtitleVisibility = 0;
            inverted = false;
            simpleVisibility = 0;
            targetIconUrl = null;
            title = null;
            iconUrl = null;
            subtitle = null;
            sourceIconUrl = null;
        }
        long bindDirty = 6L & dirty;
        // iconEnd gets the source icon URL only in INVERTED mode and null otherwise, while
        // iconCheck always gets the source URL.
        String invertedSourceIconUrl = bindDirty != 0L ? inverted ? sourceIconUrl : null : null;
        // Only the constructor and invalidateAll set bit 4, so the listeners are attached on the
        // first bind and again after each invalidateAll.
        if ((dirty & 4L) != 0L) {
            this.rootLayout.setOnClickListener(this.firstClickCallback);
            this.actionsLayout.setOnClickListener(this.thirdClickCallback);
            this.hintView.setOnClickListener(this.secondClickCallback);
        }
        if (bindDirty != 0L) {
            // rootLayout and actionsLayout share one visibility and are shown only in INVERTED
            // mode.
            this.rootLayout.setVisibility(invertedVisibility);
            this.actionsLayout.setVisibility(invertedVisibility);
            // iconFirst uses the item's own icon URL, while iconStart and iconInfo use the link's
            // target URL; all three also get the title.
            IconBinder.bindIcon(this.iconFirst, iconUrl, title);
            TextViewBindingAdapter.setText(this.labelView, title);
            TextViewBindingAdapter.setText(this.valueView, subtitle);
            this.valueView.setVisibility(subtitleVisibility);
            IconBinder.bindIcon(this.iconStart, targetIconUrl, title);
            IconBinder.loadIcon(this.iconEnd, invertedSourceIconUrl);
            IconBinder.loadIcon(this.iconCheck, sourceIconUrl);
            IconBinder.bindIcon(this.iconInfo, targetIconUrl, title);
            this.hintView.setVisibility(simpleVisibility);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 4, a full bind that covers the item (4 lies inside mask 6)
            // and reattaches the click listeners.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is handled.
        return false;
    }
}
