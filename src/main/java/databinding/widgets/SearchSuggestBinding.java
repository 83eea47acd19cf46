/*
 * Binds a search suggestion row from a suggest widget (variable 1, kept in listenerData) and a
 * chip group item (variable 3, kept in item): the styled suggestion title goes to a badge text
 * view and the link description to a label view. setVariable sets dirty bit 0x1 or 0x2,
 * executeBindings takes and clears the bits and rebuilds both views, and onClick passes the item's
 * action link to the widget's onUpdate when both variables are set.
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

import app.config3.ActionLink;

import app.search.chips.ChipGroupItemInfo;

import app.ui.binding4.BaseIconTextBinding;

import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;

import kz.garroro.mobile.core_common.view.widgets.TextViewWithBadge;
import kz.garroro.mobile.feature_global_search.view.SearchSuggestWidget;

import ui.click.ActionClickListener;

public final class SearchSuggestBinding extends BaseIconTextBinding implements BindableView {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ConstraintLayout rootLayout;
    public final ActionClickListener clickListener;

    /**
     * 0x1 is the widget, 0x2 the group item and 0x4 the first pass; the constructor replaces this
     * value with 0x4.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(2131361970, 3);
    }

    public SearchSuggestBinding(View view) {
        // mapBindings gathers 4 views: slot 0 the root layout, 1 the badge text view kept as icon,
        // 2 the label text view, 3 an image view.
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, sViewsWithIds));
    }

    private SearchSuggestBinding(View view, Object[] bindings) {
        super(view, (TextView) bindings[2], (TextViewWithBadge) bindings[1]);
        AppCompatImageView extraView = (AppCompatImageView) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        ((TextView) this.label).setTag(null);
        ((TextViewWithBadge) this.icon).setTag(null);
        setRootTag(view);
        this.clickListener = new ActionClickListener(1, 4, this);
        synchronized (this) {
            // 0x4 lies in the 0x6 mask, so the first pass both wires the listener and fills the
            // two views.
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
     * Id 1 fills listenerData and id 3 fills item; other ids return false without storing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            listenerData = (SearchSuggestWidget) variable;
            synchronized (this) {
                // 0x1 is outside the 0x6 mask, so changing only the widget rebinds no view; it
                // matters only to onClick.
                mDirtyFlags |= 0x1L;
            }
            requestRebind();
            requestRebind();
        }
        else if (3 == variableId) {
            item = (ChipGroupItemInfo) variable;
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
        SearchSuggestWidget viewListenerData = (SearchSuggestWidget) listenerData;
        ChipGroupItemInfo viewItem = (ChipGroupItemInfo) item;
        if (viewListenerData != null && viewItem != null) {
            viewListenerData.onUpdate(viewItem.item);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of item serves the whole pass; a concurrent setVariable flags the next pass
        // instead.
        ChipGroupItemInfo viewModelItem = (ChipGroupItemInfo) item;

        boolean isIconLabelEmpty = false;
        int labelVisibility = 0;
        ActionLink link = null;
        String iconLabelResult = null;
        SpannableString spannableString = null;

        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModelItem != null) {
                link = viewModelItem.item;
                // The whole title is tinted with one color resource before the label is bolded.
                spannableString = new SpannableString(viewModelItem.item.title);
                spannableString.setSpan(
                    new ForegroundColorSpan(
                        ContextCompat.getColor(viewModelItem.context, 2131100579)), 0,
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
                StyleSpan boldStyle = new StyleSpan(android.graphics.Typeface.BOLD);
                String label = viewModelItem.label;
                int labelLength = 0;
                int startIndex = -1;
                if (label != null) {
                    labelLength = label.length();
                    // The match ignores case: title "Mobile plans" with label "PLAN" gives
                    // startIndex 7 and a bold span over 7..11; no match or a null label leaves -1
                    // and no bold.
                    startIndex = StringsKt.indexOf(spannableString, label, 0, true);
                }
                int endIndex = startIndex + labelLength;
                if (startIndex != -1) {
                    spannableString.setSpan(boldStyle, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (link != null) {
                // The label text is the link description; without an item it stays null.
                iconLabelResult = link.description;
            }
            isIconLabelEmpty = TextUtils.isEmpty(iconLabelResult);
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= isIconLabelEmpty ? 0x10L : 0x8L;
            }
            // An empty or null description hides the label with View.GONE (8); otherwise it is
            // View.VISIBLE (0).
            labelVisibility = (isIconLabelEmpty) ? 8 : 0;
        }
        // The listener is attached only on passes carrying 0x4.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The label shows the description, and the icon view, a badge text view, shows the
            // styled title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(label, iconLabelResult);
            label.setVisibility(labelVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText((TextViewWithBadge) icon, spannableString);
        }
    }
}
