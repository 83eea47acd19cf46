/*
 * Binds one search result row from a section widget (variable 1) and a chip item state (variable
 * 3) into a title view, an icon view and a badge text view under a clickable root layout.
 * setVariable stores a variable and sets its bit in mDirtyFlags; executeBindings snapshots and
 * clears the bits, then rebuilds the views from the state. onClick reads both variables at click
 * time and hands the state's search item to the widget.
 */
package databinding.widgets;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.bindable.BindableView;

import app.config3.SearchItem;

import app.scenario3.IconBinder;

import app.search.chips.ChipItemState;

import app.ui.binding4.GlobalSearchBaseBinding;

import app.util3.AppHelpers;

import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;

import kz.garroro.core_ui.common.IconView;
import kz.garroro.mobile.core_common.view.widgets.TextViewWithBadge;
import kz.garroro.mobile.feature_global_search.view.SearchAllSectionWidget;

import ui.click.ActionClickListener;

public final class SearchAllSectionBinding extends GlobalSearchBaseBinding implements BindableView {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ConstraintLayout rootLayout;
    public final ActionClickListener clickListener;

    /**
     * Bit 0x1 marks the widget, 0x2 the item state and 0x4 a full first pass; the constructor
     * replaces this initial value with 0x4.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131361970, 4);
    }

    public SearchAllSectionBinding(View view) {
        // mapBindings collects 5 views, read by the casts below as slot 0 the root layout, 1 the
        // icon view, 2 the badge text view, 3 the title view and 4 an image view.
        this(view, ViewDataBinding.mapBindings(null, view, 5, null, sViewsWithIds));
    }

    private SearchAllSectionBinding(View view, Object[] bindings) {
        super(view, (TextView) bindings[3], (IconView) bindings[1], (TextViewWithBadge) bindings[2]);
        AppCompatImageView extraView = (AppCompatImageView) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        ((TextView) this.titleView).setTag(null);
        ((IconView) this.iconView).setTag(null);
        ((TextViewWithBadge) this.recycler).setTag(null);
        setRootTag(view);
        this.clickListener = new ActionClickListener(1, 4, this);
        synchronized (this) {
            // Starting at 0x4 means the first pass attaches the listener and, since 0x4 is inside
            // the 0x6 mask, fills every view even before any variable is set.
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Marks the first-pass bit (0x4) dirty, as the constructor does, so the next pass rewires
     * the click listener and rebinds whatever item and listener are set.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /** No variable of this layout is observable, so no field change ever asks for a rebind. */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 1 takes the widget and id 3 the chip state; any other id returns false and stores
     * nothing. A value of the wrong type fails its cast before being stored.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            item = (SearchAllSectionWidget) variable;
            synchronized (this) {
                // Bit 0x1 is outside the 0x6 mask, so a new widget alone redraws no view; only
                // onClick reads it.
                mDirtyFlags |= 0x1L;
            }
            requestRebind();
            requestRebind();
        }
        else if (3 == variableId) {
            data = (ChipItemState) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            requestRebind();
            requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onClick(View view, int position) {
        SearchAllSectionWidget viewWidget = (SearchAllSectionWidget) item;
        ChipItemState viewData = (ChipItemState) data;
        // A click with either variable unset does nothing.
        if (viewWidget != null && viewData != null) {
            viewWidget.onStateChanged(viewData.item);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setVariable during this pass leaves
        // its bit set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChipItemState data = (ChipItemState) this.data;

        String bingingTitle = null;
        String bindingBadgeUrl = null;
        String bindingIcon = null;
        int iconViewVisibility = 0;
        boolean isIconViewEmpty = false;
        boolean isTitleViewEmpty = false;
        int titleViewVisibility = 0;
        SearchItem item = null;
        SpannableString spannableString = null;

        if ((dirtyFlags & 0x6L) != 0) {
            if (data != null) {
                item = data.item;
                spannableString = new SpannableString(data.item.title);
                spannableString.setSpan(
                    new ForegroundColorSpan(
                        ContextCompat.getColor(data.context, 2131100579)), 0,
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                StyleSpan boldStyle = new StyleSpan(android.graphics.Typeface.BOLD);
                String label = data.label;
                int labelLength = 0;
                int startIndex = -1;
                if (label != null) {
                    labelLength = label.length();
                    // The search is case-sensitive. Example: title "Mobile plans" with label
                    // "plan" gives startIndex 7 and bolds 7..11; label "Plan" gives -1, and a null
                    // label leaves startIndex at -1, so the guard below adds no bold.
                    startIndex = StringsKt.indexOf(spannableString, label, 0, false);
                }
                int endIndex = startIndex + labelLength;
                if (startIndex != -1) {
                    spannableString.setSpan(boldStyle, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // bingingTitle takes the icon URL and bindingIcon the description; with no data both
            // stay null.
            if (item != null) {
                bindingBadgeUrl = item.badgeUrl;
                bingingTitle = item.iconUrl;
                bindingIcon = item.description;
            }
            isIconViewEmpty = TextUtils.isEmpty(bingingTitle);
            isTitleViewEmpty = TextUtils.isEmpty(bindingIcon);
            // These bits only record, in the local copy, which emptiness branch was taken: 0x10
            // for an empty icon URL, else 0x8; 0x40 for an empty description, else 0x20.
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= isIconViewEmpty ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= isTitleViewEmpty ? 0x40L : 0x20L;
            }
            // 8 is View.GONE and 0 View.VISIBLE, so with no data or an empty field that view is
            // removed from layout.
            iconViewVisibility = isIconViewEmpty ? 8 : 0;
            titleViewVisibility = (isTitleViewEmpty) ? 8 : 0;
        }
        // Only passes carrying 0x4, set by the constructor and invalidateAll, attach the listener.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The title view shows the description, the icon view loads the icon URL, and the
            // badge text view shows the styled title and loads the badge URL.
            androidx.databinding.adapters.TextViewBindingAdapter.setText((TextView) titleView, bindingIcon);
            ((TextView) titleView).setVisibility(titleViewVisibility);
            ((IconView) iconView).setVisibility(iconViewVisibility);
            IconBinder.loadIcon((IconView) iconView, bingingTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText((TextViewWithBadge) recycler, spannableString);
            AppHelpers.loadBadgeImage((TextViewWithBadge) recycler, bindingBadgeUrl);
        }
    }
}
