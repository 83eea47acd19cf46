/*
 * Binds one subscription row from a BadgeInfo and forwards its clicks to the owning
 * SubscriptionsWidget. setVariable stores a SubscriptionsWidgetHolder under id 1 (bit 1) or a
 * BadgeInfo under id 3 (bit 2). executeBindings copies and clears the flags under
 * synchronized(this), and rewrites texts, icon, colors and visibilities whenever bit 2 or the
 * full-pass bit 4 is set. The holder is read only at click time, in onItemClick, which routes
 * sources 1 and 2 from the two ActionClickListeners to the widget's callbacks.
 */
package app.ui.binding4;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.badge5.BadgeInfo;
import app.badge5.SubscriptionsWidgetHolder;
import app.barcode.SubscriptionItem;
import app.masking.PatternMaskerKt;
import app.masking.ViewUtils;
import app.scenario3.IconBinder;
import checkedchange.ItemClickListener;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kz.garroro.core_ui.common.IconView;
import kz.garroro.mobile.view.widgets.ForcedTextView;
import kz.garroro.mobile.payments.main.view.subscriptions.widgets.SubscriptionsWidget;
import ui.click.ActionClickListener;

public final class SubscriptionItemBinding extends GlobalSearchBaseBinding implements ItemClickListener {
    /**
     * Only the info icon frame is found by id, into slot 7; mapBindings fills the other slots from
     * the layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;
    public final ForcedTextView titleView2;
    public final TextView valueView;
    public final TextView infoView;
    public final ActionClickListener actionListener;
    public final ActionClickListener rootClickListener;

    static {
        sViewsWithIds.put(R.id.icon_info, 7);
    }

    public SubscriptionItemBinding(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 8, null, sViewsWithIds));
    }

    private SubscriptionItemBinding(View view, Object[] bindings) {
        // The base receives the icon (slot 1), the description text (slot 5) and the image in slot
        // 2; the code reads them back through its iconView, titleView and recycler fields, casting
        // at each use.
        super(view, (IconView) bindings[1], (TextView) bindings[5], (AppCompatImageView) bindings[2]);
        FrameLayout iconInfoLayout = (FrameLayout) bindings[7];
        ((IconView) iconView).setTag(null);
        ((TextView) titleView).setTag(null);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        titleView2 = (ForcedTextView) bindings[3];
        titleView2.setTag(null);
        valueView = (TextView) bindings[4];
        valueView.setTag(null);
        infoView = (TextView) bindings[6];
        infoView.setTag(null);
        ((AppCompatImageView) recycler).setTag(null);
        setRootTag(view);
        // Source 2 belongs to the image held in recycler and source 1 to the whole row, and
        // onItemClick branches on these ids.
        actionListener = new ActionClickListener(2, 1, this);
        rootClickListener = new ActionClickListener(1, 1, this);
        synchronized (this) {
            // Bit 4 alone makes the first pass bind every view, since it falls inside the mask 6,
            // and attach both listeners.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean handled = true;
        // Bit 1 schedules a pass that changes no view, because executeBindings tests only bits 2
        // and 4; the holder matters only to onItemClick.
        if (1 == variableId) {
            item = (SubscriptionsWidgetHolder) value;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyChange();
            requestRebind();
        } else if (3 == variableId) {
            data = (BadgeInfo) value;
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
    public final void onItemClick(View view, int sourceId) {
        // Both branches need the holder and the BadgeInfo, and a null callback on the widget turns
        // the click into a no-op.
        if (sourceId != 1) {
            if (sourceId == 2) {
                SubscriptionsWidgetHolder item = (SubscriptionsWidgetHolder) this.item;
                BadgeInfo data = (BadgeInfo) this.data;
                if (item != null && data != null) {
                    SubscriptionsWidget widget = item.widget;
                    Function2 menuCallback = widget.subscriptionMenuClickCallback;
                    if (menuCallback != null) {
                        Integer itemCount = widget.itemCount;
                        // The menu callback also receives the widget's itemCount as the boxed
                        // Integer it stores.
                        menuCallback.invoke(data.getProduct(), itemCount);
                    }
                }
            }
        } else {
            SubscriptionsWidgetHolder item = (SubscriptionsWidgetHolder) this.item;
            BadgeInfo data = (BadgeInfo) this.data;
            if (item != null && data != null) {
                Function1 clickCallback = item.widget.subscriptionClickCallback;
                if (clickCallback != null) {
                    clickCallback.invoke(data.getProduct());
                }
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BadgeInfo data = (BadgeInfo) this.data;
        // Mask 6 covers the BadgeInfo bit and the full-pass bit; with neither set, every value
        // stays at its default and no view is touched.
        long dataDirty = dirtyFlags & 6L;
        String iconUrl = null;
        String priceText;
        String badgeTitle;
        int badgeVisibility;
        String name;
        int priceVisibility;
        String description;
        float alpha;
        int backgroundColor;
        int descriptionVisibility;
        if (dataDirty != 0L) {
            boolean disabled;
            SubscriptionItem product;
            boolean hasPrice;
            if (data != null) {
                // getShowBadge() decides the dimmed look: when it is true the row gets alpha 0.5
                // and the second color resource, the same pair the service row of
                // SearchHistoryItemBinding uses.
                disabled = data.getShowBadge();
                priceText = data.getPriceText();
                badgeTitle = data.getBadgeTitle();
                product = data.getProduct();
                badgeVisibility = data.getBadgeVisibility();
                hasPrice = data.getHasPrice();
            } else {
                // Example: a null BadgeInfo on the first pass gives null texts, hides the price
                // and description, leaves the badge visibility at 0 and gives the undimmed look
                // with alpha 1.0.
                priceText = null;
                badgeTitle = null;
                product = null;
                hasPrice = false;
                disabled = false;
                badgeVisibility = 0;
            }
            if (dataDirty != 0L) {
                // This bit and the ones set below only record branch choices; none of them is
                // tested again before the pass ends.
                dirtyFlags |= hasPrice ? 16L : 8L;
            }
            int isDisabled;
            if (disabled) {
                isDisabled = 1;
            } else {
                isDisabled = 0;
            }
            int gone = 8;
            // hasPrice false gives GONE (8) for the price text, and true gives VISIBLE (0).
            priceVisibility = hasPrice ? 0 : 8;
            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= isDisabled != 0 ? 1280L : 640L;
            }
            String productDescription = null;
            String productIconUrl;
            if (product != null) {
                productDescription = product.getDescription();
                productIconUrl = product.getIconUrl();
                name = product.getName();
            } else {
                productIconUrl = null;
                name = null;
            }
            alpha = isDisabled != 0 ? 0.5F : 1.0F;
            backgroundColor = isDisabled != 0 ? androidx.databinding.ViewDataBinding.getColorFromResource(rootLayout, 2131100596)
                    : androidx.databinding.ViewDataBinding.getColorFromResource(rootLayout, 2131099840);
            int noDescription;
            if (productDescription == null) {
                noDescription = 1;
            } else {
                noDescription = 0;
            }
            if ((dirtyFlags & 6L) != 0L) {
                dirtyFlags |= noDescription != 0 ? 64L : 32L;
            }
            description = productDescription;
            iconUrl = productIconUrl;
            // Only a null product description hides the description view; an empty, non-null one
            // leaves it visible.
            descriptionVisibility = noDescription == 0 ? 0 : gone;
        } else {
            description = null;
            priceText = null;
            badgeTitle = null;
            name = null;
            // These defaults are never applied, because the view updates below require the same
            // mask 6.
            alpha = 0.0F;
            backgroundColor = 0;
            descriptionVisibility = 0;
            priceVisibility = 0;
            badgeVisibility = 0;
        }
        if ((6L & dirtyFlags) != 0L) {
            IconBinder.bindIcon((IconView) iconView, iconUrl);
            TextViewBindingAdapter.setText((TextView) titleView, description);
            // applyMask runs after setText with the same description string.
            PatternMaskerKt.applyMask(ViewUtils.INSTANCE, (TextView) titleView, description);
            ((TextView) titleView).setVisibility(descriptionVisibility);
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            TextViewBindingAdapter.setText(titleView2, name);
            TextViewBindingAdapter.setText(valueView, badgeTitle);
            valueView.setVisibility(badgeVisibility);
            TextViewBindingAdapter.setText(infoView, priceText);
            infoView.setVisibility(priceVisibility);
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                rootLayout.setAlpha(alpha);
            }
        }
        if ((dirtyFlags & 4L) != 0L) {
            // Listeners are attached only on full passes; they are final fields created in the
            // constructor.
            rootLayout.setOnClickListener(rootClickListener);
            ((AppCompatImageView) recycler).setOnClickListener(actionListener);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 triggers both the view rebinding and the listener attachment on the next pass.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
