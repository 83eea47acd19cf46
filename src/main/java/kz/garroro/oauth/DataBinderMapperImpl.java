/*
 * Resolves ten oauth layout resource ids to generated binding classes and lists six dependency
 * mappers for layouts outside this module. The single-view getDataBinder converts the resource id
 * to a local index from 1 to 10, requires a tag on the root, and checks that tag against the one
 * layout string for that index before building anything. Four layouts are assembled inline: views
 * are gathered through ViewDataBinding.F0, cast into the constructor, and the binding is then set
 * up by hand. The other six layouts hand the root view straight to a binding constructor. The
 * array overload never returns a binding.
 */
package kz.garroro.oauth;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ActionCardBindingImpl;
import app.databinding.ButtonTextBindingImpl;
import app.databinding.ContentRecyclerBindingImpl;
import app.databinding.ErrorContentBindingImpl;
import app.databinding.ErrorProgressBindingImpl;
import app.databinding.ListScreenBindingImpl;
import app.databinding.PaymentBinding;
import app.databinding.SearchResultBinding;
import app.databinding.SwitchableBinding;
import app.databinding.TransferStepsBinding;


import java.util.ArrayList;
import java.util.List;

import kz.garroro.core_ui.common.IconView;
import kz.garroro.oauth.internal.views.widgets.ContentRecyclerWidget;
import kz.garroro.oauth.internal.views.widgets.ErrorWidget;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Resource id to local index 1 through 10; an id not in the table reads as 0.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    static {
        // Capacity 10 matches the ten entries put below.
        SparseIntArray sparseIntArray = new SparseIntArray(10);
        INTERNAL_LAYOUT_ID_LOOKUP = sparseIntArray;
        sparseIntArray.put(2131558939, 1);
        sparseIntArray.put(2131558940, 2);
        sparseIntArray.put(2131558941, 3);
        sparseIntArray.put(2131558942, 4);
        sparseIntArray.put(2131558943, 5);
        sparseIntArray.put(2131558944, 6);
        sparseIntArray.put(2131558945, 7);
        sparseIntArray.put(2131558946, 8);
        sparseIntArray.put(2131558948, 9);
        sparseIntArray.put(2131558949, 10);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(6);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag;
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Index 0 means the id is not handled here; returning null lets the dependency mappers be
        // consulted.
        if (localizedLayoutId <= 0) {
            return null;
        }
        if ((tag = view.getTag()) == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each index accepts only its own _0 tag; for example, index 2 with the tag
        // "layout/oauth_error_widget_0" throws IllegalArgumentException rather than building
        // ActionCardBindingImpl.
        switch (localizedLayoutId) {
            case 1:
                if ("layout/oauth_agreement_additional_page_dialog_0".equals(tag)) {
                    // The count 4 matches the slots 0 to 3 read below: slot 0 is cast to
                    // NestedScrollView and passed last, and slots 2, 3 and 1 fill the image,
                    // widget and view arguments in that order.
                    Object[] bindings = ViewDataBinding.F0(view, 4, ContentRecyclerBindingImpl.viewIdMap);
                    ContentRecyclerBindingImpl binding = new ContentRecyclerBindingImpl(view, (AppCompatImageView) bindings[2], (ContentRecyclerWidget) bindings[3], (View) bindings[1], (NestedScrollView) bindings[0]);
                    // All four inline cases run the same sequence: set dirtyFlags to -1, clear the
                    // root tag, attach the binding to the view, set dirtyFlags to 1 under the
                    // lock, then call invalidateAll.
                    binding.dirtyFlags = -1L;
                    // The layout tag is cleared only after it has been matched above, so the check
                    // still sees it.
                    binding.rootView.setTag(null);
                    // The binding is attached under resource key 2131362356 only after its views
                    // have been cast, and all four inline cases use the same key.
                    view.setTag(2131362356, binding);
                    // Mark all bindings dirty so the first rebind runs in full
                    synchronized (binding) {
                        // The write is made under the binding's own monitor, so another thread
                        // that reads dirtyFlags under the same lock sees the new value.
                        binding.dirtyFlags = 1L;
                    }
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for oauth_agreement_additional_page_dialog is invalid. Received: " + tag);
            case 2:
                if ("layout/oauth_agreement_avatar_view_0".equals(tag)) {
                    // Cases 2, 5, 6 and 7 pass the view and 0 to the constructor, and cases 8 and
                    // 10 pass only the view; none of them gets the inline flag and tag setup.
                    return new PaymentBinding(view, 0);
                }
                throw new IllegalArgumentException("The tag for oauth_agreement_avatar_view is invalid. Received: " + tag);
            case 3:
                if ("layout/oauth_agreement_bottom_sheet_dialog_0".equals(tag)) {
                    // Six slots: the scroll root at 0, the plain view at 1, the image at 2, the
                    // progress bar at 3 and the content and error widgets at 4 and 5. The
                    // constructor takes them in a different order from the slot order.
                    Object[] bindings = ViewDataBinding.F0(view, 6, ErrorContentBindingImpl.viewIdMap);
                    ErrorContentBindingImpl binding = new ErrorContentBindingImpl(view, (AppCompatImageView) bindings[2], (ContentRecyclerWidget) bindings[4], (ErrorWidget) bindings[5], (View) bindings[1], (ProgressBar) bindings[3], (NestedScrollView) bindings[0]);
                    binding.dirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(2131362356, binding);
                    synchronized (binding) {
                        binding.dirtyFlags = 1L;
                    }
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for oauth_agreement_bottom_sheet_dialog is invalid. Received: " + tag);
            case 4:
                if ("layout/oauth_agreement_fullscreen_dialog_0".equals(tag)) {
                    // Five slots, with the progress bar at 2 and no plain View argument, unlike
                    // case 3.
                    Object[] bindings = ViewDataBinding.F0(view, 5, ErrorProgressBindingImpl.viewIdMap);
                    ErrorProgressBindingImpl binding = new ErrorProgressBindingImpl(view, (AppCompatImageView) bindings[1], (ContentRecyclerWidget) bindings[3], (ErrorWidget) bindings[4], (ProgressBar) bindings[2], (NestedScrollView) bindings[0]);
                    binding.dirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(2131362356, binding);
                    synchronized (binding) {
                        binding.dirtyFlags = 1L;
                    }
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for oauth_agreement_fullscreen_dialog is invalid. Received: " + tag);
            case 5:
                if ("layout/oauth_agreement_page_empty_item_0".equals(tag)) {
                    return new SwitchableBinding(view, 0);
                }
                throw new IllegalArgumentException("The tag for oauth_agreement_page_empty_item is invalid. Received: " + tag);
            case 6:
                if ("layout/oauth_agreement_text_view_0".equals(tag)) {
                    return new TransferStepsBinding(view, 0);
                }
                throw new IllegalArgumentException("The tag for oauth_agreement_text_view is invalid. Received: " + tag);
            case 7:
                if ("layout/oauth_agreement_text_with_icon_view_0".equals(tag)) {
                    return new SearchResultBinding(view, 0);
                }
                throw new IllegalArgumentException("The tag for oauth_agreement_text_with_icon_view is invalid. Received: " + tag);
            case 8:
                if ("layout/oauth_alert_full_screen_fragment_0".equals(tag)) {
                    return new ButtonTextBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for oauth_alert_full_screen_fragment is invalid. Received: " + tag);
            case 9:
                if ("layout/oauth_content_recycler_widget_0".equals(tag)) {
                    // Nine slots with a ConstraintLayout root at 0 and a second ConstraintLayout
                    // at 2; the other slots fill the recycler, button, image, progress bar, two
                    // text views and the icon.
                    Object[] bindings = ViewDataBinding.F0(view, 9, ListScreenBindingImpl.viewIdMap);
                    ListScreenBindingImpl binding = new ListScreenBindingImpl(view, (TextView) bindings[7], (IconView) bindings[8], (ProgressBar) bindings[5], (Button) bindings[3], (ImageView) bindings[4], (ConstraintLayout) bindings[2], (TextView) bindings[6], (RecyclerView) bindings[1], (ConstraintLayout) bindings[0]);
                    binding.dirtyFlags = -1L;
                    binding.rootView.setTag(null);
                    view.setTag(2131362356, binding);
                    synchronized (binding) {
                        binding.dirtyFlags = 1L;
                    }
                    binding.invalidateAll();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for oauth_content_recycler_widget is invalid. Received: " + tag);
            case 10:
                if ("layout/oauth_error_widget_0".equals(tag)) {
                    return new ActionCardBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for oauth_error_widget is invalid. Received: " + tag);
            // Only indexes 1 to 10 are stored, so this branch is not taken with the current table.
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null for an empty array, an unknown id or a tagged first view; only a known id with an
        // untagged first view throws, and no binding is ever built from an array.
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
