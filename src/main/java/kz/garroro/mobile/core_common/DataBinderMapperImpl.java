/*
 * Data-binding mapper for the core_common module. It maps eighteen layout resource ids to local
 * ids 1 to 18 and turns a tagged root view of any of those layouts into its binding object.
 * getDataBinder first checks that the root's tag equals the expected "layout/<name>_0" string. For
 * most ids it then calls a binding constructor that takes the view. For ids 1, 9, 14 and 18 it
 * builds the binding inline from mapBindings results, clears a tag, registers the binding on the
 * root and requests a first rebind. The array overload and the string and BR lookups resolve
 * nothing here.
 */
package kz.garroro.mobile.core_common;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.otaliastudios.cameraview.CameraView;


import java.util.ArrayList;
import java.util.List;

import app.databinding2.ActionCardBinding;
import app.databinding2.ActionRowBinding;
import app.databinding2.CameraBinding;
import app.databinding2.InfoCardBinding;
import app.databinding2.ListBinding;
import app.databinding2.ListScreenBinding;
import app.databinding2.MaskedEditBinding;
import app.databinding2.MaskedFieldBinding;
import app.databinding2.SmsDialogBinding;
import app.databinding2.SmsLayoutBinding;
import app.databinding2.SwipeRecyclerBinding;
import app.databinding2.TabNestedScrollBinding;
import app.databinding2.TabPagerBinding;
import app.databinding2.TextItemBinding;
import app.databinding2.ThreeTextBinding;
import app.databinding2.WebPageBinding;

import app.ui.binding3.LayoutBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray layoutIds;

    static {
        // The local ids put here are the switch labels in getDataBinder, so adding a layout means
        // both a put here and a matching case there. The initial capacity of 18 equals the entry
        // count. Resource ids never put here read back as 0.
        SparseIntArray sparseIntArray = new SparseIntArray(18);
        layoutIds = sparseIntArray;
        sparseIntArray.put(R.layout.account_select_layout, 1);
        sparseIntArray.put(R.layout.carousel_promo_item, 2);
        sparseIntArray.put(R.layout.common_card_check_fragment, 3);
        sparseIntArray.put(R.layout.common_contract_check_fragment, 4);
        sparseIntArray.put(R.layout.common_kid_sms_code_check_dialog, 5);
        sparseIntArray.put(R.layout.common_search_list_fragment, 6);
        sparseIntArray.put(R.layout.common_sms_code_check_dialog, 7);
        sparseIntArray.put(R.layout.common_sticky_header_plain, 8);
        sparseIntArray.put(R.layout.common_swipe_recycler, 9);
        sparseIntArray.put(R.layout.common_tab_fragment, 10);
        sparseIntArray.put(R.layout.common_tab_switcher_widget, 11);
        sparseIntArray.put(R.layout.nfc_scan_dialog, 12);
        sparseIntArray.put(R.layout.pay_common_alert_dialog, 13);
        sparseIntArray.put(R.layout.scan_card_dialog, 14);
        sparseIntArray.put(R.layout.scan_card_options_dialog, 15);
        sparseIntArray.put(R.layout.session_end_notice_dialog, 16);
        sparseIntArray.put(R.layout.webpage_fragment, 17);
        sparseIntArray.put(R.layout.widget_select_divider, 18);
    }

    @Override
    public final List collectDependencies() {
        // These four mappers are what the binding framework can reach beyond this module's own
        // layouts. The list matches the one in the web-view module, minus that module's own
        // mapper.
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        arrayList.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A missing layout gives 0, enters the switch and hits default, returning null. A known id
        // whose root has a tag picks its case. A known id with a null tag skips the switch and
        // throws below. For example, common_swipe_recycler reads back as 9, so a root tagged
        // "layout/common_swipe_recycler_0" is bound by case 9. Any other non-null tag throws
        // IllegalArgumentException naming the tag received.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0 || view.getTag() != null) {
            switch (localizedLayoutId) {
                case 1:
                    if (!"layout/account_select_layout_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for account_select_layout is invalid. Received: " + view.getTag());
                    }
                    // Three slots by index: 0 is the LinearLayout container, 1 the RecyclerView
                    // and 2 the TextView. The constructor takes them in a different order, so
                    // indices must follow ListBinding.viewIdToIndex if the layout changes.
                    Object[] accountViews = ListBinding.mapBindings(view, 3, ListBinding.viewIdToIndex);
                    LinearLayout linearLayout = (LinearLayout) accountViews[0];
                    TextView textView = (TextView) accountViews[2];
                    RecyclerView recyclerView = (RecyclerView) accountViews[1];
                    ListBinding listBinding = new ListBinding(view, linearLayout, textView, recyclerView);
                    // Flags are first set to -1. Next the container's tag is cleared and the
                    // binding is stored on the root under R.id.data_binder. The flags are then
                    // reset to 1 inside a lock on the binding, and only after that is a rebind
                    // requested. Cases 9 and 14 repeat this order.
                    listBinding.dirtyFlags = -1L;
                    listBinding.container.setTag(null);
                    view.setTag(R.id.data_binder, listBinding);
                    synchronized (listBinding) {
                        listBinding.dirtyFlags = 1L;
                    }
                    listBinding.requestRebind();
                    return listBinding;
                case 2:
                    if (!"layout/carousel_promo_item_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for carousel_promo_item is invalid. Received: " + view.getTag());
                    }
                    // Cases 2 and 18 both produce a LayoutBinding, but through different
                    // constructors and arguments. This case performs no further setup here.
                    return new LayoutBinding(view, 15);
                case 3:
                    if (!"layout/common_card_check_fragment_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for common_card_check_fragment is invalid. Received: " + view.getTag());
                    }
                    // Cases 3 to 8, 10 to 13 and 15 to 17 pass the root view to a single-argument
                    // binding constructor. Nothing else is done with the view in this mapper after
                    // the tag check.
                    return new MaskedEditBinding(view);
                case 4:
                    if (!"layout/common_contract_check_fragment_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for common_contract_check_fragment is invalid. Received: " + view.getTag());
                    }
                    return new MaskedFieldBinding(view);
                case 5:
                    if (!"layout/common_kid_sms_code_check_dialog_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for common_kid_sms_code_check_dialog is invalid. Received: " + view.getTag());
                    }
                    return new SmsLayoutBinding(view);
                case 6:
                    if (!"layout/common_search_list_fragment_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for common_search_list_fragment is invalid. Received: " + view.getTag());
                    }
                    return new SwipeRecyclerBinding(view);
                case 7:
                    if (!"layout/common_sms_code_check_dialog_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for common_sms_code_check_dialog is invalid. Received: " + view.getTag());
                    }
                    return new SmsDialogBinding(view);
                case 8:
                    if (!"layout/common_sticky_header_plain_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for common_sticky_header_plain is invalid. Received: " + view.getTag());
                    }
                    return new TextItemBinding(view);
                case 9:
                    if (!"layout/common_swipe_recycler_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for common_swipe_recycler is invalid. Received: " + view.getTag());
                    }
                    // Four slots by index: 0 is the SwipeRefreshLayout, 1 the RecyclerView and 2
                    // the FrameLayout. The constructor receives slots 2, 1 and 0, and the
                    // binding's refreshLayout is the view whose tag is cleared.
                    Object[] swipeViews = ListScreenBinding.mapBindings(view, 4, ListScreenBinding.viewIdIndex);
                    ProgressBar progressBar = (ProgressBar) swipeViews[3];
                    FrameLayout frameLayout = (FrameLayout) swipeViews[2];
                    RecyclerView recyclerView2 = (RecyclerView) swipeViews[1];
                    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) swipeViews[0];
                    ListScreenBinding listScreenBinding = new ListScreenBinding(view, frameLayout, recyclerView2, swipeRefreshLayout);
                    listScreenBinding.dirtyFlags = -1L;
                    listScreenBinding.refreshLayout.setTag(null);
                    view.setTag(R.id.data_binder, listScreenBinding);
                    synchronized (listScreenBinding) {
                        listScreenBinding.dirtyFlags = 1L;
                    }
                    listScreenBinding.requestRebind();
                    return listScreenBinding;
                case 10:
                    if (!"layout/common_tab_fragment_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for common_tab_fragment is invalid. Received: " + view.getTag());
                    }
                    return new TabPagerBinding(view);
                case 11:
                    if (!"layout/common_tab_switcher_widget_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for common_tab_switcher_widget is invalid. Received: " + view.getTag());
                    }
                    return new TabNestedScrollBinding(view);
                case 12:
                    if (!"layout/nfc_scan_dialog_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for nfc_scan_dialog is invalid. Received: " + view.getTag());
                    }
                    return new ActionCardBinding(view);
                case 13:
                    if (!"layout/pay_common_alert_dialog_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for pay_common_alert_dialog is invalid. Received: " + view.getTag());
                    }
                    return new InfoCardBinding(view);
                case 14:
                    if (!"layout/scan_card_dialog_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for scan_card_dialog is invalid. Received: " + view.getTag());
                    }
                    // Five slots by index, passed to the constructor in the order 4, 1, 2, 0, 3: a
                    // button, the camera view, two ConstraintLayouts and a plain View. The
                    // binding's controlPanel tag is cleared afterwards.
                    Object[] scanViews = CameraBinding.mapBindings(view, 5, CameraBinding.viewIdIndex);
                    CameraBinding cameraBinding = new CameraBinding(view, (AppCompatButton) scanViews[4], (CameraView) scanViews[1], (ConstraintLayout) scanViews[2], (ConstraintLayout) scanViews[0], (View) scanViews[3]);
                    cameraBinding.dirtyFlags = -1L;
                    cameraBinding.controlPanel.setTag(null);
                    view.setTag(R.id.data_binder, cameraBinding);
                    synchronized (cameraBinding) {
                        cameraBinding.dirtyFlags = 1L;
                    }
                    cameraBinding.requestRebind();
                    return cameraBinding;
                case 15:
                    if (!"layout/scan_card_options_dialog_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for scan_card_options_dialog is invalid. Received: " + view.getTag());
                    }
                    return new ThreeTextBinding(view);
                case 16:
                    if (!"layout/session_end_notice_dialog_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for session_end_notice_dialog is invalid. Received: " + view.getTag());
                    }
                    return new ActionRowBinding(view);
                case 17:
                    if (!"layout/webpage_fragment_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for webpage_fragment is invalid. Received: " + view.getTag());
                    }
                    return new WebPageBinding(view);
                case 18:
                    if (!"layout/widget_select_divider_0".equals(view.getTag())) {
                        throw new IllegalArgumentException("The tag for widget_select_divider is invalid. Received: " + view.getTag());
                    }
                    // A null id table means only slot 0 is filled: a FrameLayout whose tag is
                    // cleared. Unlike cases 1, 9 and 14, this binding uses mDirtyFlags and
                    // registers itself through setRootTag rather than the data_binder tag.
                    Object[] dividerViews = LayoutBinding.mapBindings(view, 1, null);
                    LayoutBinding layoutBinding = new LayoutBinding(null, view, 0, 16);
                    layoutBinding.mDirtyFlags = -1L;
                    ((FrameLayout) dividerViews[0]).setTag(null);
                    layoutBinding.setRootTag(view);
                    synchronized (layoutBinding) {
                        layoutBinding.mDirtyFlags = 1L;
                    }
                    layoutBinding.requestRebind();
                    return layoutBinding;
                default:
                    return null;
            }
        }
        // Reached only when the layout is known to this mapper and the root view carries no tag.
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Binds none of these layouts. It returns null for an empty array, an unknown id or a tagged
     * first view, and throws only when a known id meets an untagged first view.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public int getLayoutId(String tag) {
        // Tag-to-layout lookup is not provided here: every tag maps to 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BR ids are not named by this mapper, so null comes back for any id.
        return null;
    }
}
