/*
 * Turns a layout resource ID and an inflated root view, or an array of root views, into the
 * matching ViewDataBinding instance, and lists the other mappers this one depends on. The static
 * layoutCodes table first converts R.layout IDs into local codes 1 to 98. getDataBinder then reads
 * the root view's plain tag, compares it with the exact string expected for that layout, and
 * constructs the binding. Codes 1 to 50 are built by the static createBinding helper, codes 51 to
 * 98 by the switch inside the single-view getDataBinder, and the array overload handles only five
 * layouts. Unknown layout IDs yield null, while a known layout with a missing or wrong tag throws.
 */
package kz.garroro.mobile.feature_payments;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import kz.garroro.mobile.R;
import kz.garroro.mobile.core_common.pcm.view.widgets.PcmWidget;
import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler;
import kz.garroro.mobile.core_common.view.widgets.SearchButton;
import kz.garroro.mobile.feature_payments.main.view.subscriptions.widgets.SubscriptionsWidget;

import helpers.Strings;

import kz.garroro.mobile.databinding.AnonymPaymentsMainFragmentBinding;
import databinding.CommonIinPageFragmentBinding2;
import kz.garroro.mobile.databinding.CommonNoticeDialogBinding;
import databinding.CommonProcessLoaderBinding;
import kz.garroro.mobile.databinding.PaymentBarcodeErrorWidgetBinding;
import kz.garroro.mobile.databinding.PaymentBarcodeErrorWidgetBindingImpl;
import kz.garroro.mobile.databinding.PaymentBarcodeItemWidgetBinding;
import kz.garroro.mobile.databinding.PaymentBarcodeItemWidgetBindingImpl;
import kz.garroro.mobile.databinding.PaymentBarcodeLoadingWidgetBinding;
import kz.garroro.mobile.databinding.PaymentBarcodeLoadingWidgetBindingImpl;
import databinding.PaymentBillDialogDetailsItemBinding;
import databinding.PaymentBillLayoutBinding;
import databinding.PaymentCategoriesCarouselWidgetBinding;
import databinding.PaymentCategoriesWidgetBinding;
import kz.garroro.mobile.databinding.PaymentHistoryCalendarViewActivityBinding;
import kz.garroro.mobile.databinding.PaymentHistoryCalendarViewActivityBindingImpl;
import kz.garroro.mobile.databinding.PaymentMatrixCodeFragmentBinding;
import kz.garroro.mobile.databinding.PaymentMatrixCodeFragmentBindingImpl;
import databinding.PaymentPartnershipItemBinding;
import kz.garroro.mobile.databinding.PaymentQrcodeItemWidgetBinding;
import kz.garroro.mobile.databinding.PaymentQrcodeItemWidgetBindingImpl;
import databinding.PaymentServiceListFragmentBinding;
import databinding.PaymentSubscriptionsWidgetBinding;
import databinding.PaymentSubscriptionsWidgetItemBinding;
import databinding.PaymentsBaseBottomsheetFragmentBinding;
import databinding.PaymentsBottomsheetDialogBinding;
import databinding.PaymentsBumpErrorFragmentBinding;
import kz.garroro.mobile.databinding.PaymentsDetailedInfoItemBinding;
import kz.garroro.mobile.databinding.PaymentsDetailedInfoItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsDetailedInfoLayoutBinding;
import kz.garroro.mobile.databinding.PaymentsDetailedInfoLayoutBindingImpl;
import databinding.PaymentsGeoChargingFragmentBinding;
import databinding.PaymentsGeoChargingItemBinding;
import databinding.PaymentsGeoParkingFragmentBinding;
import databinding.PaymentsGeoParkingItemBinding;
import databinding.PaymentsHighlightedBillDetailsDialogBinding;
import databinding.PaymentsHighlightedHistorySearchDialogBinding;
import databinding.PaymentsHighlightedSearchPopupDialogBinding;
import databinding.PaymentsHistoryFragmentBinding;
import databinding.PaymentsHistoryFragmentOldBinding;
import databinding.PaymentsHistorySearchErrorBinding;
import databinding.PaymentsHistorySearchFragmentBinding;
import databinding.PaymentsHistorySearchTextNotFoundBinding;
import kz.garroro.mobile.databinding.PaymentsMainCommonListErrorItemBinding;
import kz.garroro.mobile.databinding.PaymentsMainCommonListErrorItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainCommonListLoadingItemBinding;
import kz.garroro.mobile.databinding.PaymentsMainCommonListLoadingItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryBillDialogBinding;
import kz.garroro.mobile.databinding.PaymentsMainHistoryBillDialogBindingImpl;
import databinding.PaymentsMainHistoryFilterBinding;
import kz.garroro.mobile.databinding.PaymentsMainHistoryFilterFragmentBinding;
import kz.garroro.mobile.databinding.PaymentsMainHistoryGroupItemBinding;
import kz.garroro.mobile.databinding.PaymentsMainHistoryGroupItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryItemBinding;
import kz.garroro.mobile.databinding.PaymentsMainHistoryItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryTabWithDotBinding;
import kz.garroro.mobile.databinding.PaymentsMainHistoryTabWithDotBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainHistoryTotalsItemBinding;
import kz.garroro.mobile.databinding.PaymentsMainHistoryTotalsItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesAuthItemBinding;
import kz.garroro.mobile.databinding.PaymentsMainServicesAuthItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesCategoryItemBinding;
import kz.garroro.mobile.databinding.PaymentsMainServicesCategoryItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesDividerItemBinding;
import kz.garroro.mobile.databinding.PaymentsMainServicesDividerItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsMainServicesGuideItemBinding;
import databinding.PaymentsMainServicesSearchInfoItemBinding;
import databinding.PaymentsMainServicesSearchItemBinding;
import databinding.PaymentsMainServicesSearchLoadingItemBinding;
import kz.garroro.mobile.databinding.PaymentsMainServicesServiceItemBinding;
import kz.garroro.mobile.databinding.PaymentsMainServicesServiceItemBindingImpl;
import databinding.PaymentsMainSubscriptionItem2Binding;
import kz.garroro.mobile.databinding.PaymentsMainSubscriptionMenuDialogBinding;
import kz.garroro.mobile.databinding.PaymentsMainSubscriptionMenuDialogBindingImpl;
import databinding.PaymentsMainSubscriptionRedirectItemBinding;
import kz.garroro.mobile.databinding.PaymentsMainSubscriptionRenameFragmentBinding;
import kz.garroro.mobile.databinding.PaymentsMainTabFragmentBinding;
import databinding.PaymentsProcessAccountErrorBinding;
import kz.garroro.mobile.databinding.PaymentsProcessAccountFieldBinding;
import kz.garroro.mobile.databinding.PaymentsProcessAccountFieldBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessAccountSelectItemBinding;
import kz.garroro.mobile.databinding.PaymentsProcessAccountSelectItemBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessAuthorizePageFragmentBinding;
import kz.garroro.mobile.databinding.PaymentsProcessAuthorizePageFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessBillCalculationsFragmentBinding;
import kz.garroro.mobile.databinding.PaymentsProcessBillCalculationsFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessBillDetailsFragmentBinding;
import kz.garroro.mobile.databinding.PaymentsProcessBillDetailsFragmentBindingImpl;
import databinding.PaymentsProcessBillDetailsFragmentNewBinding;
import kz.garroro.mobile.databinding.PaymentsProcessErrorViewFragmentBinding;
import kz.garroro.mobile.databinding.PaymentsProcessErrorViewFragmentBindingImpl;
import databinding.PaymentsProcessLastPaidCounterItemBinding;
import kz.garroro.mobile.databinding.PaymentsProcessOptionDetailsFragmentBinding;
import kz.garroro.mobile.databinding.PaymentsProcessOptionDetailsFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessPageFragmentBinding;
import kz.garroro.mobile.databinding.PaymentsProcessPageFragmentBindingImpl;
import kz.garroro.mobile.databinding.PaymentsProcessSelectableValueViewBinding;
import kz.garroro.mobile.databinding.PaymentsProcessSelectableValueViewBindingImpl;
import databinding.PaymentsProcessSuggestableViewBinding;
import databinding.PaymentsRegionsListFragmentBinding;
import databinding.PaymentsSelectListDividerItemBinding;
import databinding.PaymentsSelectListEmptyItemBinding;
import databinding.PaymentsSelectListFragmentBinding;
import databinding.PaymentsSelectListItemBinding;
import databinding.PaymentsSelectListLinkItemBinding;
import databinding.PaymentsSelectListTextNotFoundItemBinding;
import databinding.PaymentsSelectListTitleItemBinding;
import databinding.PaymentsStickyHeaderPlainBinding;
import databinding.PaymentsSubscriptionsFragmentBinding;
import databinding.PaymentsSwipeRecyclerBinding;
import databinding.PaymentsTooltipDialogBinding;
import databinding.PaymentsUpdateAppFragmentBinding;
import databinding.RegionListErrorItemBinding;
import databinding.RegionListItemBinding;
import databinding.RegionListLoadingItemBinding;
import kz.garroro.mobile.databinding.WidgetCommonDebtBinding;
import kz.garroro.mobile.databinding.WidgetCommonDebtBindingImpl;
import kz.garroro.mobile.databinding.WidgetLocationFieldSpinnerParkingZoneItemBinding;
import kz.garroro.mobile.databinding.WidgetLocationFieldSpinnerParkingZoneItemBindingImpl;
import kz.garroro.mobile.databinding.WidgetMultiSelectBinding;
import kz.garroro.mobile.databinding.WidgetMultiSelectV2DetailsItemBinding;
import kz.garroro.mobile.databinding.WidgetMultiSelectV2ItemBinding;
import kz.garroro.mobile.databinding.WidgetMultiSelectV2ItemInfoBinding;
import databinding.WidgetMultiSelectV3ItemBinding;
import databinding.WidgetMultiSelectV3ItemInfoBinding;
import kz.garroro.mobile.databinding.WidgetSelectBinding;
import kz.garroro.mobile.databinding.WidgetSelectBindingImpl;
import databinding.WidgetTicketSelectBinding;
import databinding.WidgetTicketSelectItemBinding;
import databinding.WidgetTicketSelectListDialogBinding;

/**
 * Overrides DataBinderMapper's lookups without declaring any instance fields, so every call
 * depends only on its arguments and on the static layoutCodes table shared by all instances.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout resource IDs and values are local codes from 1 to 98. The initial capacity
   * of 98 equals the number of entries put in the static block, so filling the table never grows
   * its backing arrays. SparseIntArray.get returns 0 for a missing key, so no layout is given code
   * 0 and 0 serves as the marker for a layout this mapper does not know.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(98);

  static {
    // Codes follow the alphabetical order of the layout names without gaps, and every switch below
    // keys on these codes rather than on resource IDs. A layout's value here, its case label and
    // its block (1 to 50 in createBinding, 51 to 98 inline) must agree. If two values were
    // swapped, getDataBinder would enter the other layout's case, and that case's tag check would
    // then throw IllegalArgumentException. Example: R.layout.common_notice_dialog maps to 3, and
    // case 3 expects the tag "layout/common_notice_dialog_0".
    layoutCodes.put(R.layout.anonym_payments_main_fragment, 1);
    layoutCodes.put(R.layout.common_iin_page_fragment, 2);
    layoutCodes.put(R.layout.common_notice_dialog, 3);
    layoutCodes.put(R.layout.common_process_loader, 4);
    layoutCodes.put(R.layout.payment_barcode_error_widget, 5);
    layoutCodes.put(R.layout.payment_barcode_item_widget, 6);
    layoutCodes.put(R.layout.payment_barcode_loading_widget, 7);
    layoutCodes.put(R.layout.payment_bill_dialog_details_item, 8);
    layoutCodes.put(R.layout.payment_bill_layout, 9);
    layoutCodes.put(R.layout.payment_categories_carousel_widget, 10);
    layoutCodes.put(R.layout.payment_categories_widget, 11);
    layoutCodes.put(R.layout.payment_history_calendar_view_activity, 12);
    layoutCodes.put(R.layout.payment_matrix_code_fragment, 13);
    layoutCodes.put(R.layout.payment_partnership_item, 14);
    layoutCodes.put(R.layout.payment_qrcode_item_widget, 15);
    layoutCodes.put(R.layout.payment_service_list_fragment, 16);
    layoutCodes.put(R.layout.payment_subscriptions_widget, 17);
    layoutCodes.put(R.layout.payment_subscriptions_widget_item, 18);
    layoutCodes.put(R.layout.payments_base_bottomsheet_fragment, 19);
    layoutCodes.put(R.layout.payments_bottomsheet_dialog, 20);
    layoutCodes.put(R.layout.payments_bump_error_fragment, 21);
    layoutCodes.put(R.layout.payments_detailed_info_item, 22);
    layoutCodes.put(R.layout.payments_detailed_info_layout, 23);
    layoutCodes.put(R.layout.payments_geo_charging_fragment, 24);
    layoutCodes.put(R.layout.payments_geo_charging_item, 25);
    layoutCodes.put(R.layout.payments_geo_parking_fragment, 26);
    layoutCodes.put(R.layout.payments_geo_parking_item, 27);
    layoutCodes.put(R.layout.payments_highlighted_bill_details_dialog, 28);
    layoutCodes.put(R.layout.payments_highlighted_history_search_dialog, 29);
    layoutCodes.put(R.layout.payments_highlighted_search_popup_dialog, 30);
    layoutCodes.put(R.layout.payments_history_fragment, 31);
    layoutCodes.put(R.layout.payments_history_fragment_old, 32);
    layoutCodes.put(R.layout.payments_history_search_error, 33);
    layoutCodes.put(R.layout.payments_history_search_fragment, 34);
    layoutCodes.put(R.layout.payments_history_search_text_not_found, 35);
    layoutCodes.put(R.layout.payments_main_common_list_error_item, 36);
    layoutCodes.put(R.layout.payments_main_common_list_loading_item, 37);
    layoutCodes.put(R.layout.payments_main_history_bill_dialog, 38);
    layoutCodes.put(R.layout.payments_main_history_filter, 39);
    layoutCodes.put(R.layout.payments_main_history_filter_fragment, 40);
    layoutCodes.put(R.layout.payments_main_history_group_item, 41);
    layoutCodes.put(R.layout.payments_main_history_item, 42);
    layoutCodes.put(R.layout.payments_main_history_tab_with_dot, 43);
    layoutCodes.put(R.layout.payments_main_history_totals_item, 44);
    layoutCodes.put(R.layout.payments_main_services_auth_item, 45);
    layoutCodes.put(R.layout.payments_main_services_category_item, 46);
    layoutCodes.put(R.layout.payments_main_services_divider_item, 47);
    layoutCodes.put(R.layout.payments_main_services_guide_item, 48);
    layoutCodes.put(R.layout.payments_main_services_search_info_item, 49);
    layoutCodes.put(R.layout.payments_main_services_search_item, 50);
    layoutCodes.put(R.layout.payments_main_services_search_loading_item, 51);
    layoutCodes.put(R.layout.payments_main_services_service_item, 52);
    layoutCodes.put(R.layout.payments_main_subscription_item2, 53);
    layoutCodes.put(R.layout.payments_main_subscription_menu_dialog, 54);
    layoutCodes.put(R.layout.payments_main_subscription_redirect_item, 55);
    layoutCodes.put(R.layout.payments_main_subscription_rename_fragment, 56);
    layoutCodes.put(R.layout.payments_main_tab_fragment, 57);
    layoutCodes.put(R.layout.payments_process_account_error, 58);
    layoutCodes.put(R.layout.payments_process_account_field, 59);
    layoutCodes.put(R.layout.payments_process_account_select_item, 60);
    layoutCodes.put(R.layout.payments_process_authorize_page_fragment, 61);
    layoutCodes.put(R.layout.payments_process_bill_calculations_fragment, 62);
    layoutCodes.put(R.layout.payments_process_bill_details_fragment, 63);
    layoutCodes.put(R.layout.payments_process_bill_details_fragment_new, 64);
    layoutCodes.put(R.layout.payments_process_error_view_fragment, 65);
    layoutCodes.put(R.layout.payments_process_last_paid_counter_item, 66);
    layoutCodes.put(R.layout.payments_process_option_details_fragment, 67);
    layoutCodes.put(R.layout.payments_process_page_fragment, 68);
    layoutCodes.put(R.layout.payments_process_selectable_value_view, 69);
    layoutCodes.put(R.layout.payments_process_suggestable_view, 70);
    layoutCodes.put(R.layout.payments_regions_list_fragment, 71);
    layoutCodes.put(R.layout.payments_select_list_divider_item, 72);
    layoutCodes.put(R.layout.payments_select_list_empty_item, 73);
    layoutCodes.put(R.layout.payments_select_list_fragment, 74);
    layoutCodes.put(R.layout.payments_select_list_item, 75);
    layoutCodes.put(R.layout.payments_select_list_link_item, 76);
    layoutCodes.put(R.layout.payments_select_list_text_not_found_item, 77);
    layoutCodes.put(R.layout.payments_select_list_title_item, 78);
    layoutCodes.put(R.layout.payments_sticky_header_plain, 79);
    layoutCodes.put(R.layout.payments_subscriptions_fragment, 80);
    layoutCodes.put(R.layout.payments_swipe_recycler, 81);
    layoutCodes.put(R.layout.payments_tooltip_dialog, 82);
    layoutCodes.put(R.layout.payments_update_app_fragment, 83);
    layoutCodes.put(R.layout.region_list_error_item, 84);
    layoutCodes.put(R.layout.region_list_item, 85);
    layoutCodes.put(R.layout.region_list_loading_item, 86);
    layoutCodes.put(R.layout.widget_common_debt, 87);
    layoutCodes.put(R.layout.widget_location_field_spinner_parking_zone_item, 88);
    layoutCodes.put(R.layout.widget_multi_select, 89);
    layoutCodes.put(R.layout.widget_multi_select_v2_details_item, 90);
    layoutCodes.put(R.layout.widget_multi_select_v2_item, 91);
    layoutCodes.put(R.layout.widget_multi_select_v2_item_info, 92);
    layoutCodes.put(R.layout.widget_multi_select_v3_item, 93);
    layoutCodes.put(R.layout.widget_multi_select_v3_item_info, 94);
    layoutCodes.put(R.layout.widget_select, 95);
    layoutCodes.put(R.layout.widget_ticket_select, 96);
    layoutCodes.put(R.layout.widget_ticket_select_item, 97);
    layoutCodes.put(R.layout.widget_ticket_select_list_dialog, 98);
  }

  // Creates the binding for layout codes 1..50.
  public static ViewDataBinding createBinding(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
      // Only codes 1 to 50 have cases here, so any other value, including 0 or 51, reaches default
      // and returns null. The method is public and static, so a direct caller skips
      // getDataBinder's null-tag check. A null tag then fails every equals test and throws
      // IllegalArgumentException rather than the RuntimeException that getDataBinder raises.
      switch(localizedLayoutId) {
        // Every case calls equals on the expected literal rather than on the tag. A null tag or a
        // tag that is not a String is therefore an ordinary mismatch, not a NullPointerException,
        // and control drops to that case's throw.
        case 1:
          if ("layout/anonym_payments_main_fragment_0".equals(tag)) {
            // Plain binding classes like this one receive only the root view, so whatever
            // DataBindingComponent reached getDataBinder has no effect on layouts built this way.
            return new AnonymPaymentsMainFragmentBinding(view);
          }
          // The match is exact and case-sensitive. A tag such as
          // "layout/anonym_payments_main_fragment_1", or a tag that belongs to another layout,
          // ends here. The received tag object itself goes to Strings.concat beside the fixed text
          // to form the exception message.
          throw new IllegalArgumentException(Strings.concat("The tag for anonym_payments_main_fragment is invalid. Received: ", tag));
        case 2:
          if ("layout/common_iin_page_fragment_0".equals(tag)) {
            return new CommonIinPageFragmentBinding2(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for common_iin_page_fragment is invalid. Received: ", tag));
        case 3:
          if ("layout/common_notice_dialog_0".equals(tag)) {
            return new CommonNoticeDialogBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for common_notice_dialog is invalid. Received: ", tag));
        case 4:
          if ("layout/common_process_loader_0".equals(tag)) {
            return new CommonProcessLoaderBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for common_process_loader is invalid. Received: ", tag));
        case 5:
          if ("layout/payment_barcode_error_widget_0".equals(tag)) {
            // Code 5 is the first Impl class in this switch. From here on, each Impl constructor
            // receives the component unchanged from getDataBinder, whereas codes 1 to 4 drop it.
            return new PaymentBarcodeErrorWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_barcode_error_widget is invalid. Received: ", tag));
        case 6:
          if ("layout/payment_barcode_item_widget_0".equals(tag)) {
            return new PaymentBarcodeItemWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_barcode_item_widget is invalid. Received: ", tag));
        case 7:
          if ("layout/payment_barcode_loading_widget_0".equals(tag)) {
            return new PaymentBarcodeLoadingWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_barcode_loading_widget is invalid. Received: ", tag));
        case 8:
          if ("layout/payment_bill_dialog_details_item_0".equals(tag)) {
            return new PaymentBillDialogDetailsItemBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_bill_dialog_details_item is invalid. Received: ", tag));
        case 9:
          if ("layout/payment_bill_layout_0".equals(tag)) {
            Object viewsWithIds = PaymentBillLayoutBinding.viewsWithIds;
            // Codes 9, 11, 17, 23 and 96 have bindings built from a View array. On this
            // single-view path the one root is wrapped in an array of length 1, so the constructor
            // gets the same parameter shape that the array overload of getDataBinder passes with
            // several roots.
            return new PaymentBillLayoutBinding(new View[] {view});
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_bill_layout is invalid. Received: ", tag));
        case 10:
          if ("layout/payment_categories_carousel_widget_0".equals(tag)) {
            return new PaymentCategoriesCarouselWidgetBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_categories_carousel_widget is invalid. Received: ", tag));
        case 11:
          if ("layout/payment_categories_widget_0".equals(tag)) {
            Object viewsWithIds = PaymentCategoriesWidgetBinding.viewsWithIds;
            return new PaymentCategoriesWidgetBinding(new View[] {view});
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_categories_widget is invalid. Received: ", tag));
        case 12:
          if ("layout/payment_history_calendar_view_activity_0".equals(tag)) {
            return new PaymentHistoryCalendarViewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_history_calendar_view_activity is invalid. Received: ", tag));
        case 13:
          if ("layout/payment_matrix_code_fragment_0".equals(tag)) {
            return new PaymentMatrixCodeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_matrix_code_fragment is invalid. Received: ", tag));
        case 14:
          if ("layout/payment_partnership_item_0".equals(tag)) {
            return new PaymentPartnershipItemBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_partnership_item is invalid. Received: ", tag));
        case 15:
          if ("layout/payment_qrcode_item_widget_0".equals(tag)) {
            return new PaymentQrcodeItemWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_qrcode_item_widget is invalid. Received: ", tag));
        case 16:
          if ("layout/payment_service_list_fragment_0".equals(tag)) {
            return new PaymentServiceListFragmentBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_service_list_fragment is invalid. Received: ", tag));
        case 17:
          if ("layout/payment_subscriptions_widget_0".equals(tag)) {
            Object viewsWithIds = PaymentSubscriptionsWidgetBinding.viewsWithIds;
            return new PaymentSubscriptionsWidgetBinding(new View[] {view});
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_subscriptions_widget is invalid. Received: ", tag));
        case 18:
          if ("layout/payment_subscriptions_widget_item_0".equals(tag)) {
            return new PaymentSubscriptionsWidgetItemBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_subscriptions_widget_item is invalid. Received: ", tag));
        case 19:
          if ("layout/payments_base_bottomsheet_fragment_0".equals(tag)) {
            return new PaymentsBaseBottomsheetFragmentBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_base_bottomsheet_fragment is invalid. Received: ", tag));
        case 20:
          if ("layout/payments_bottomsheet_dialog_0".equals(tag)) {
            return new PaymentsBottomsheetDialogBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_bottomsheet_dialog is invalid. Received: ", tag));
        case 21:
          if ("layout/payments_bump_error_fragment_0".equals(tag)) {
            return new PaymentsBumpErrorFragmentBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_bump_error_fragment is invalid. Received: ", tag));
        case 22:
          if ("layout/payments_detailed_info_item_0".equals(tag)) {
            return new PaymentsDetailedInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_detailed_info_item is invalid. Received: ", tag));
        case 23:
          if ("layout/payments_detailed_info_layout_0".equals(tag)) {
            Object viewsWithIds = PaymentsDetailedInfoLayoutBinding.viewsWithIds;
            // Same wrapping of one view into an array as code 9, but this binding is an Impl
            // class, so the component is forwarded beside the array. Case 23 of the array overload
            // does the same with the caller's full array.
            return new PaymentsDetailedInfoLayoutBindingImpl(component, new View[] {view});
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_detailed_info_layout is invalid. Received: ", tag));
        case 24:
          if ("layout/payments_geo_charging_fragment_0".equals(tag)) {
            return new PaymentsGeoChargingFragmentBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_geo_charging_fragment is invalid. Received: ", tag));
        case 25:
          if ("layout/payments_geo_charging_item_0".equals(tag)) {
            return new PaymentsGeoChargingItemBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_geo_charging_item is invalid. Received: ", tag));
        case 26:
          if ("layout/payments_geo_parking_fragment_0".equals(tag)) {
            return new PaymentsGeoParkingFragmentBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_geo_parking_fragment is invalid. Received: ", tag));
        case 27:
          if ("layout/payments_geo_parking_item_0".equals(tag)) {
            return new PaymentsGeoParkingItemBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_geo_parking_item is invalid. Received: ", tag));
        case 28:
          if ("layout/payments_highlighted_bill_details_dialog_0".equals(tag)) {
            return new PaymentsHighlightedBillDetailsDialogBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_highlighted_bill_details_dialog is invalid. Received: ", tag));
        // Codes 29, 30, 34 and 49, and 80, 81, 82 and 93 in the inline switch, assemble their
        // bindings in several steps instead of one constructor call. Here the test is inverted so
        // that a mismatch throws first. For any tag the outcome matches the one-line cases:
        // construction on an exact match and IllegalArgumentException otherwise.
        case 29: {
          if (!"layout/payments_highlighted_history_search_dialog_0".equals(tag)) {
            throw new IllegalArgumentException(Strings.concat("The tag for payments_highlighted_history_search_dialog is invalid. Received: ", tag));
          }
          Object viewsWithIds = PaymentsHighlightedHistorySearchDialogBinding.viewsWithIds;
          // ViewDataBinding.n receives the root view, the count 2 and this binding's viewsWithIds,
          // and its Object[] result is read by fixed index. The casts that follow are unchecked at
          // compile time, so a position holding a different widget type throws ClassCastException
          // at runtime, here in the mapper.
          Object[] boundViews = ViewDataBinding.n(view, 2, PaymentsHighlightedHistorySearchDialogBinding.viewsWithIds);
          // Index 0 becomes the binding's container field through the constructor, and the
          // setTag(null) call below reads it back from there.
          LinearLayout container = (LinearLayout) boundViews[0];
          Button button = (Button) boundViews[1];
          PaymentsHighlightedHistorySearchDialogBinding binding = new PaymentsHighlightedHistorySearchDialogBinding(view, container);
          // dirtyFlags takes two values in turn. First it is set to -1L, a long with all 64 bits
          // set, right after construction. Then it is set to 1L, only the lowest bit, inside the
          // synchronized block, so the value in place when r() is called is 1L.
          binding.dirtyFlags = -1L;
          // View.setTag(Object) only replaces the plain tag. The keyed tag written next under
          // R.id.dataBinding is stored separately, so this null does not remove it, whatever the
          // order of the two calls.
          binding.container.setTag(null);
          // Stores the binding on the root view under the resource key R.id.dataBinding, so any
          // holder of the view can fetch it with view.getTag(R.id.dataBinding). The view's plain
          // tag, already checked above, is not replaced by this call.
          view.setTag(R.id.dataBinding, binding);
          // Locks on the binding object itself, so this write is ordered with any other code that
          // synchronizes on the same binding. The earlier -1L write happens outside the lock,
          // before the binding has been returned to anyone.
          synchronized (binding) {
            binding.dirtyFlags = 1L;
          }
          // r() runs only after the binding is stored on the view and its flags hold 1L. The
          // binding is returned only after r() completes, so the caller never receives an instance
          // that skipped this call.
          binding.r();
          return binding;
        }
        case 30: {
          // Same construction sequence as code 29, with the same count of 2 and the same index-0
          // LinearLayout container. Only the binding class, its viewsWithIds table and the
          // expected tag differ.
          if (!"layout/payments_highlighted_search_popup_dialog_0".equals(tag)) {
            throw new IllegalArgumentException(Strings.concat("The tag for payments_highlighted_search_popup_dialog is invalid. Received: ", tag));
          }
          Object viewsWithIds = PaymentsHighlightedSearchPopupDialogBinding.viewsWithIds;
          Object[] boundViews = ViewDataBinding.n(view, 2, PaymentsHighlightedSearchPopupDialogBinding.viewsWithIds);
          LinearLayout container = (LinearLayout) boundViews[0];
          Button button = (Button) boundViews[1];
          PaymentsHighlightedSearchPopupDialogBinding binding = new PaymentsHighlightedSearchPopupDialogBinding(view, container);
          binding.dirtyFlags = -1L;
          binding.container.setTag(null);
          view.setTag(R.id.dataBinding, binding);
          synchronized (binding) {
            binding.dirtyFlags = 1L;
          }
          binding.r();
          return binding;
        }
        case 31:
          if ("layout/payments_history_fragment_0".equals(tag)) {
            return new PaymentsHistoryFragmentBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_history_fragment is invalid. Received: ", tag));
        case 32:
          if ("layout/payments_history_fragment_old_0".equals(tag)) {
            return new PaymentsHistoryFragmentOldBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_history_fragment_old is invalid. Received: ", tag));
        case 33:
          if ("layout/payments_history_search_error_0".equals(tag)) {
            return new PaymentsHistorySearchErrorBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_history_search_error is invalid. Received: ", tag));
        case 34: {
          if (!"layout/payments_history_search_fragment_0".equals(tag)) {
            throw new IllegalArgumentException(Strings.concat("The tag for payments_history_search_fragment is invalid. Received: ", tag));
          }
          // For this layout, ViewDataBinding.n gets a count of 1 and null where other cases pass a
          // viewsWithIds table. Only element 0 is read, cast to SwipeRecycler, so any other widget
          // type there fails with ClassCastException.
          SwipeRecycler recycler = (SwipeRecycler) ViewDataBinding.n(view, 1, null)[0];
          // The SwipeRecycler goes straight into the constructor. It is later read back through
          // binding.recycler and cast again before its plain tag is cleared.
          PaymentsHistorySearchFragmentBinding binding = new PaymentsHistorySearchFragmentBinding(view, recycler);
          binding.dirtyFlags = -1L;
          ((SwipeRecycler) binding.recycler).setTag(null);
          // Same keyed-tag store, two-step flag update and r() call as code 29. The object
          // returned is the same one just stored on view.
          view.setTag(R.id.dataBinding, binding);
          synchronized (binding) {
            binding.dirtyFlags = 1L;
          }
          binding.r();
          return binding;
        }
        case 35:
          if ("layout/payments_history_search_text_not_found_0".equals(tag)) {
            return new PaymentsHistorySearchTextNotFoundBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_history_search_text_not_found is invalid. Received: ", tag));
        case 36:
          if ("layout/payments_main_common_list_error_item_0".equals(tag)) {
            return new PaymentsMainCommonListErrorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_main_common_list_error_item is invalid. Received: ", tag));
        case 37:
          if ("layout/payments_main_common_list_loading_item_0".equals(tag)) {
            return new PaymentsMainCommonListLoadingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_main_common_list_loading_item is invalid. Received: ", tag));
        case 38:
          if ("layout/payments_main_history_bill_dialog_0".equals(tag)) {
            return new PaymentsMainHistoryBillDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_main_history_bill_dialog is invalid. Received: ", tag));
        case 39:
          if ("layout/payments_main_history_filter_0".equals(tag)) {
            return new PaymentsMainHistoryFilterBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_main_history_filter is invalid. Received: ", tag));
        case 40:
          if ("layout/payments_main_history_filter_fragment_0".equals(tag)) {
            return new PaymentsMainHistoryFilterFragmentBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_main_history_filter_fragment is invalid. Received: ", tag));
        case 41:
          if ("layout/payments_main_history_group_item_0".equals(tag)) {
            return new PaymentsMainHistoryGroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_main_history_group_item is invalid. Received: ", tag));
        case 42:
          if ("layout/payments_main_history_item_0".equals(tag)) {
            return new PaymentsMainHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_main_history_item is invalid. Received: ", tag));
        case 43:
          if ("layout/payments_main_history_tab_with_dot_0".equals(tag)) {
            return new PaymentsMainHistoryTabWithDotBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_main_history_tab_with_dot is invalid. Received: ", tag));
        case 44:
          if ("layout/payments_main_history_totals_item_0".equals(tag)) {
            return new PaymentsMainHistoryTotalsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_main_history_totals_item is invalid. Received: ", tag));
        case 45:
          if ("layout/payments_main_services_auth_item_0".equals(tag)) {
            return new PaymentsMainServicesAuthItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_main_services_auth_item is invalid. Received: ", tag));
        case 46:
          if ("layout/payments_main_services_category_item_0".equals(tag)) {
            return new PaymentsMainServicesCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_main_services_category_item is invalid. Received: ", tag));
        case 47:
          if ("layout/payments_main_services_divider_item_0".equals(tag)) {
            return new PaymentsMainServicesDividerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_main_services_divider_item is invalid. Received: ", tag));
        case 48:
          if ("layout/payments_main_services_guide_item_0".equals(tag)) {
            return new PaymentsMainServicesGuideItemBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_main_services_guide_item is invalid. Received: ", tag));
        case 49: {
          if (!"layout/payments_main_services_search_info_item_0".equals(tag)) {
            throw new IllegalArgumentException(Strings.concat("The tag for payments_main_services_search_info_item is invalid. Received: ", tag));
          }
          // Same shape as code 34: a count of 1, a null table, and only element 0 read. Here that
          // element must be a LinearLayout, and the cast is repeated when its tag is cleared
          // through binding.container.
          LinearLayout container = (LinearLayout) ViewDataBinding.n(view, 1, null)[0];
          PaymentsMainServicesSearchInfoItemBinding binding = new PaymentsMainServicesSearchInfoItemBinding(view, container);
          binding.dirtyFlags = -1L;
          ((LinearLayout) binding.container).setTag(null);
          view.setTag(R.id.dataBinding, binding);
          synchronized (binding) {
            binding.dirtyFlags = 1L;
          }
          binding.r();
          return binding;
        }
        case 50:
          if ("layout/payments_main_services_search_item_0".equals(tag)) {
            return new PaymentsMainServicesSearchItemBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_main_services_search_item is invalid. Received: ", tag));
        default:
          // getDataBinder calls this method only when the block number is 0, which holds just for
          // codes 1 to 50. A null from here therefore comes from a direct caller passing a code
          // this switch does not own.
          return null;
      }
  }

  /**
   * Single-root entry point. It translates layoutId through layoutCodes, validates the root's tag
   * and builds the binding, returning null for any layout ID absent from layoutCodes.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so a layout ID from elsewhere, or any int
    // not put in the static block, gives 0 and skips straight to the final return null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    // The static block assigns only 1 to 98, so a value above zero means this mapper owns the
    // layout.
    if(localizedLayoutId > 0) {
      // The root's plain tag is read once and shared by both blocks. It is the value compared
      // against the "layout/..._0" literals in every case.
      final Object tag = view.getTag();
      // A null tag is rejected before dispatch with a RuntimeException. A non-null tag that does
      // not match throws IllegalArgumentException instead, so callers see two exception types for
      // the two failures.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layout codes are dispatched in blocks of 50.
      int block = (localizedLayoutId - 1) / 50;
      // The block arithmetic above truncates. Code 1 gives (1 - 1) / 50 = 0, code 50 gives 49 / 50
      // = 0, code 51 gives 50 / 50 = 1, and code 98 gives 97 / 50 = 1. With the table as filled by
      // the static block, block is 0 or 1. A code of 101 or more would give 2 and fall to the last
      // return null.
      if (block == 0) {
        // Block 0 hands the already-read tag and the component to createBinding and returns its
        // result unchanged, including the null from its default.
        return createBinding(component, view, localizedLayoutId, tag);
      }
      // By the arithmetic, block 1 spans codes 51 to 100, though the static block assigns only up
      // to 98.
      if (block == 1) {
        // Codes 51 to 98 are dispatched in place rather than in a second helper. Each case has the
        // same structure as createBinding's: an exact tag test, a constructor call or multi-step
        // build, and IllegalArgumentException on a mismatch.
        switch(localizedLayoutId) {
          case 51:
            if ("layout/payments_main_services_search_loading_item_0".equals(tag)) {
              return new PaymentsMainServicesSearchLoadingItemBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_main_services_search_loading_item is invalid. Received: ", tag));
          case 52:
            if ("layout/payments_main_services_service_item_0".equals(tag)) {
              // As in createBinding, the component is forwarded only to Impl constructors. Code 52
              // passes it on, while the plain bindings of codes 51 and 53 never see it.
              return new PaymentsMainServicesServiceItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_main_services_service_item is invalid. Received: ", tag));
          case 53:
            if ("layout/payments_main_subscription_item2_0".equals(tag)) {
              return new PaymentsMainSubscriptionItem2Binding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_main_subscription_item2 is invalid. Received: ", tag));
          case 54:
            if ("layout/payments_main_subscription_menu_dialog_0".equals(tag)) {
              return new PaymentsMainSubscriptionMenuDialogBindingImpl(component, view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_main_subscription_menu_dialog is invalid. Received: ", tag));
          case 55:
            if ("layout/payments_main_subscription_redirect_item_0".equals(tag)) {
              return new PaymentsMainSubscriptionRedirectItemBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_main_subscription_redirect_item is invalid. Received: ", tag));
          case 56:
            if ("layout/payments_main_subscription_rename_fragment_0".equals(tag)) {
              return new PaymentsMainSubscriptionRenameFragmentBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_main_subscription_rename_fragment is invalid. Received: ", tag));
          case 57:
            if ("layout/payments_main_tab_fragment_0".equals(tag)) {
              return new PaymentsMainTabFragmentBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_main_tab_fragment is invalid. Received: ", tag));
          case 58:
            if ("layout/payments_process_account_error_0".equals(tag)) {
              return new PaymentsProcessAccountErrorBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_process_account_error is invalid. Received: ", tag));
          case 59:
            if ("layout/payments_process_account_field_0".equals(tag)) {
              return new PaymentsProcessAccountFieldBindingImpl(component, view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_process_account_field is invalid. Received: ", tag));
          case 60:
            if ("layout/payments_process_account_select_item_0".equals(tag)) {
              return new PaymentsProcessAccountSelectItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_process_account_select_item is invalid. Received: ", tag));
          case 61:
            if ("layout/payments_process_authorize_page_fragment_0".equals(tag)) {
              return new PaymentsProcessAuthorizePageFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_process_authorize_page_fragment is invalid. Received: ", tag));
          case 62:
            if ("layout/payments_process_bill_calculations_fragment_0".equals(tag)) {
              return new PaymentsProcessBillCalculationsFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_process_bill_calculations_fragment is invalid. Received: ", tag));
          case 63:
            if ("layout/payments_process_bill_details_fragment_0".equals(tag)) {
              return new PaymentsProcessBillDetailsFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_process_bill_details_fragment is invalid. Received: ", tag));
          case 64:
            if ("layout/payments_process_bill_details_fragment_new_0".equals(tag)) {
              return new PaymentsProcessBillDetailsFragmentNewBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_process_bill_details_fragment_new is invalid. Received: ", tag));
          case 65:
            if ("layout/payments_process_error_view_fragment_0".equals(tag)) {
              return new PaymentsProcessErrorViewFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_process_error_view_fragment is invalid. Received: ", tag));
          case 66:
            if ("layout/payments_process_last_paid_counter_item_0".equals(tag)) {
              return new PaymentsProcessLastPaidCounterItemBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_process_last_paid_counter_item is invalid. Received: ", tag));
          case 67:
            if ("layout/payments_process_option_details_fragment_0".equals(tag)) {
              return new PaymentsProcessOptionDetailsFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_process_option_details_fragment is invalid. Received: ", tag));
          case 68:
            if ("layout/payments_process_page_fragment_0".equals(tag)) {
              return new PaymentsProcessPageFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_process_page_fragment is invalid. Received: ", tag));
          case 69:
            if ("layout/payments_process_selectable_value_view_0".equals(tag)) {
              return new PaymentsProcessSelectableValueViewBindingImpl(component, view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_process_selectable_value_view is invalid. Received: ", tag));
          case 70:
            if ("layout/payments_process_suggestable_view_0".equals(tag)) {
              return new PaymentsProcessSuggestableViewBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_process_suggestable_view is invalid. Received: ", tag));
          case 71:
            if ("layout/payments_regions_list_fragment_0".equals(tag)) {
              return new PaymentsRegionsListFragmentBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_regions_list_fragment is invalid. Received: ", tag));
          case 72:
            if ("layout/payments_select_list_divider_item_0".equals(tag)) {
              return new PaymentsSelectListDividerItemBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_select_list_divider_item is invalid. Received: ", tag));
          case 73:
            if ("layout/payments_select_list_empty_item_0".equals(tag)) {
              return new PaymentsSelectListEmptyItemBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_select_list_empty_item is invalid. Received: ", tag));
          case 74:
            if ("layout/payments_select_list_fragment_0".equals(tag)) {
              return new PaymentsSelectListFragmentBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_select_list_fragment is invalid. Received: ", tag));
          case 75:
            if ("layout/payments_select_list_item_0".equals(tag)) {
              return new PaymentsSelectListItemBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_select_list_item is invalid. Received: ", tag));
          case 76:
            if ("layout/payments_select_list_link_item_0".equals(tag)) {
              return new PaymentsSelectListLinkItemBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_select_list_link_item is invalid. Received: ", tag));
          case 77:
            if ("layout/payments_select_list_text_not_found_item_0".equals(tag)) {
              return new PaymentsSelectListTextNotFoundItemBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_select_list_text_not_found_item is invalid. Received: ", tag));
          case 78:
            if ("layout/payments_select_list_title_item_0".equals(tag)) {
              return new PaymentsSelectListTitleItemBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_select_list_title_item is invalid. Received: ", tag));
          case 79:
            if ("layout/payments_sticky_header_plain_0".equals(tag)) {
              return new PaymentsStickyHeaderPlainBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_sticky_header_plain is invalid. Received: ", tag));
          // Largest multi-step case. Thirteen positions are fetched and cast to their widget
          // types, and the widgets are handed to the constructor in an order unrelated to their
          // indices.
          case 80: {
            if (!"layout/payments_subscriptions_fragment_0".equals(tag)) {
              throw new IllegalArgumentException(Strings.concat("The tag for payments_subscriptions_fragment is invalid. Received: ", tag));
            }
            Object viewsWithIds = PaymentsSubscriptionsFragmentBinding.viewsWithIds;
            // Count 13 goes to ViewDataBinding.n together with this binding's viewsWithIds, and
            // every index read below lies between 0 and 12.
            Object[] boundViews = ViewDataBinding.n(view, 13, PaymentsSubscriptionsFragmentBinding.viewsWithIds);
            // Each index is tied to one widget type. For example, index 0 is the
            // SwipeRefreshLayout, 6 the Button, 7 the NestedScrollView, 8 the PcmWidget and 9 the
            // SubscriptionsWidget. If the array's contents shift, these casts throw
            // ClassCastException.
            Button button = (Button) boundViews[6];
            LinearLayout linearLayout = (LinearLayout) boundViews[4];
            LinearLayout linearLayout2 = (LinearLayout) boundViews[10];
            NestedScrollView scrollView = (NestedScrollView) boundViews[7];
            AppCompatTextView appCompatTextView = (AppCompatTextView) boundViews[12];
            TextView textView = (TextView) boundViews[11];
            PcmWidget pcmWidget = (PcmWidget) boundViews[8];
            ProgressBar progressBar = (ProgressBar) boundViews[1];
            SearchButton searchButton = (SearchButton) boundViews[3];
            FrameLayout frameLayout = (FrameLayout) boundViews[2];
            SubscriptionsWidget subscriptionsWidget = (SubscriptionsWidget) boundViews[9];
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) boundViews[0];
            TextView textView2 = (TextView) boundViews[5];
            // Arguments follow the constructor's parameter order, not index order. The Button from
            // index 6 comes first, and the SwipeRefreshLayout from index 0 is tenth among the
            // widgets. Swapping two arguments of the same static type, such as the LinearLayouts
            // from indices 4 and 10, would still compile but would bind the wrong widgets.
            PaymentsSubscriptionsFragmentBinding binding = new PaymentsSubscriptionsFragmentBinding(view, button, linearLayout,
                linearLayout2, scrollView, pcmWidget, progressBar, searchButton, frameLayout, subscriptionsWidget,
                swipeRefreshLayout, textView2);
            binding.dirtyFlags = -1L;
            // Here the widget whose plain tag is cleared is the SwipeRefreshLayout from index 0,
            // read back through the binding's field rather than the local variable.
            binding.swipeRefreshLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 1L;
            }
            binding.r();
            return binding;
          }
          // Same sequence with a count of 6. Index 0 is again a SwipeRefreshLayout, the widget
          // whose tag is cleared below, and index 1 is the RecyclerView.
          case 81: {
            if (!"layout/payments_swipe_recycler_0".equals(tag)) {
              throw new IllegalArgumentException(Strings.concat("The tag for payments_swipe_recycler is invalid. Received: ", tag));
            }
            Object viewsWithIds = PaymentsSwipeRecyclerBinding.viewsWithIds;
            Object[] boundViews = ViewDataBinding.n(view, 6, PaymentsSwipeRecyclerBinding.viewsWithIds);
            FrameLayout frameLayout = (FrameLayout) boundViews[5];
            FrameLayout frameLayout2 = (FrameLayout) boundViews[2];
            FrameLayout frameLayout3 = (FrameLayout) boundViews[4];
            ProgressBar progressBar = (ProgressBar) boundViews[3];
            RecyclerView recyclerView = (RecyclerView) boundViews[1];
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) boundViews[0];
            // The three FrameLayouts come from indices 5, 2 and 4, in that argument order. They
            // share one type, so the compiler cannot catch a mix-up among them.
            PaymentsSwipeRecyclerBinding binding = new PaymentsSwipeRecyclerBinding(view, frameLayout, frameLayout2,
                frameLayout3, recyclerView, swipeRefreshLayout);
            binding.dirtyFlags = -1L;
            binding.swipeRefreshLayout.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 1L;
            }
            binding.r();
            return binding;
          }
          // Count 5, with indices 0 to 4 all passed to the constructor. Index 0 is the FrameLayout
          // that becomes container, and the two AppCompatImageViews are passed with index 3 before
          // index 2.
          case 82: {
            if (!"layout/payments_tooltip_dialog_0".equals(tag)) {
              throw new IllegalArgumentException(Strings.concat("The tag for payments_tooltip_dialog is invalid. Received: ", tag));
            }
            Object viewsWithIds = PaymentsTooltipDialogBinding.viewsWithIds;
            Object[] boundViews = ViewDataBinding.n(view, 5, PaymentsTooltipDialogBinding.viewsWithIds);
            AppCompatImageView imageView = (AppCompatImageView) boundViews[3];
            AppCompatImageView imageView2 = (AppCompatImageView) boundViews[2];
            FrameLayout frameLayout = (FrameLayout) boundViews[4];
            LinearLayout linearLayout = (LinearLayout) boundViews[1];
            FrameLayout container = (FrameLayout) boundViews[0];
            PaymentsTooltipDialogBinding binding = new PaymentsTooltipDialogBinding(view, imageView, imageView2,
                frameLayout, linearLayout, container);
            binding.dirtyFlags = -1L;
            // The cleared widget here is the index-0 FrameLayout, not a LinearLayout as in codes
            // 29 and 30, so the field named container has a different type per binding class.
            binding.container.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 1L;
            }
            binding.r();
            return binding;
          }
          case 83:
            if ("layout/payments_update_app_fragment_0".equals(tag)) {
              return new PaymentsUpdateAppFragmentBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for payments_update_app_fragment is invalid. Received: ", tag));
          case 84:
            if ("layout/region_list_error_item_0".equals(tag)) {
              return new RegionListErrorItemBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for region_list_error_item is invalid. Received: ", tag));
          case 85:
            if ("layout/region_list_item_0".equals(tag)) {
              return new RegionListItemBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for region_list_item is invalid. Received: ", tag));
          case 86:
            if ("layout/region_list_loading_item_0".equals(tag)) {
              return new RegionListLoadingItemBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for region_list_loading_item is invalid. Received: ", tag));
          case 87:
            if ("layout/widget_common_debt_0".equals(tag)) {
              return new WidgetCommonDebtBindingImpl(component, view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for widget_common_debt is invalid. Received: ", tag));
          case 88:
            if ("layout/widget_location_field_spinner_parking_zone_item_0".equals(tag)) {
              return new WidgetLocationFieldSpinnerParkingZoneItemBindingImpl(component, view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for widget_location_field_spinner_parking_zone_item is invalid. Received: ", tag));
          case 89:
            if ("layout/widget_multi_select_0".equals(tag)) {
              return new WidgetMultiSelectBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for widget_multi_select is invalid. Received: ", tag));
          case 90:
            if ("layout/widget_multi_select_v2_details_item_0".equals(tag)) {
              return new WidgetMultiSelectV2DetailsItemBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for widget_multi_select_v2_details_item is invalid. Received: ", tag));
          case 91:
            if ("layout/widget_multi_select_v2_item_0".equals(tag)) {
              return new WidgetMultiSelectV2ItemBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for widget_multi_select_v2_item is invalid. Received: ", tag));
          case 92:
            if ("layout/widget_multi_select_v2_item_info_0".equals(tag)) {
              return new WidgetMultiSelectV2ItemInfoBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for widget_multi_select_v2_item_info is invalid. Received: ", tag));
          // Count 14, covering indices 0 to 13. Index 0 is the LinearLayout container whose tag is
          // cleared. Many positions share a type: four TextViews, four further LinearLayouts and
          // three plain Views.
          case 93: {
            if (!"layout/widget_multi_select_v3_item_0".equals(tag)) {
              throw new IllegalArgumentException(Strings.concat("The tag for widget_multi_select_v3_item is invalid. Received: ", tag));
            }
            Object viewsWithIds = WidgetMultiSelectV3ItemBinding.viewsWithIds;
            Object[] boundViews = ViewDataBinding.n(view, 14, WidgetMultiSelectV3ItemBinding.viewsWithIds);
            TextView textView = (TextView) boundViews[7];
            TextView textView2 = (TextView) boundViews[6];
            AppCompatCheckBox checkBox = (AppCompatCheckBox) boundViews[8];
            LinearLayout linearLayout = (LinearLayout) boundViews[5];
            View divider = (View) boundViews[4];
            LinearLayout container = (LinearLayout) boundViews[0];
            TextView textView3 = (TextView) boundViews[1];
            LinearLayout linearLayout2 = (LinearLayout) boundViews[10];
            View view2 = (View) boundViews[9];
            TextView textView4 = (TextView) boundViews[11];
            LinearLayout linearLayout3 = (LinearLayout) boundViews[3];
            LinearLayout linearLayout4 = (LinearLayout) boundViews[2];
            View view3 = (View) boundViews[13];
            AppCompatTextView appCompatTextView = (AppCompatTextView) boundViews[12];
            // Same-typed neighbours appear in descending index order, for example textView from
            // index 7 before textView2 from index 6, and linearLayout3 from index 3 before
            // linearLayout4 from index 2. The argument sequence must match the constructor
            // parameter for parameter.
            WidgetMultiSelectV3ItemBinding binding = new WidgetMultiSelectV3ItemBinding(view, textView, textView2,
                checkBox, linearLayout, container, textView3, linearLayout2, view2, textView4, linearLayout3,
                linearLayout4, view3, appCompatTextView);
            binding.dirtyFlags = -1L;
            binding.container.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            synchronized (binding) {
              binding.dirtyFlags = 1L;
            }
            binding.r();
            return binding;
          }
          case 94:
            if ("layout/widget_multi_select_v3_item_info_0".equals(tag)) {
              return new WidgetMultiSelectV3ItemInfoBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for widget_multi_select_v3_item_info is invalid. Received: ", tag));
          case 95:
            if ("layout/widget_select_0".equals(tag)) {
              return new WidgetSelectBindingImpl(component, view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for widget_select is invalid. Received: ", tag));
          case 96:
            if ("layout/widget_ticket_select_0".equals(tag)) {
              Object viewsWithIds = WidgetTicketSelectBinding.viewsWithIds;
              // Code 96 is the only block-1 layout with an array-based binding. As with code 9,
              // the single root is wrapped so the constructor receives an array of length 1.
              return new WidgetTicketSelectBinding(new View[] {view});
            }
            throw new IllegalArgumentException(Strings.concat("The tag for widget_ticket_select is invalid. Received: ", tag));
          case 97:
            if ("layout/widget_ticket_select_item_0".equals(tag)) {
              return new WidgetTicketSelectItemBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for widget_ticket_select_item is invalid. Received: ", tag));
          case 98:
            if ("layout/widget_ticket_select_list_dialog_0".equals(tag)) {
              return new WidgetTicketSelectListDialogBinding(view);
            }
            throw new IllegalArgumentException(Strings.concat("The tag for widget_ticket_select_list_dialog is invalid. Received: ", tag));
          // Each code from 51 to 98 has a case above. Only a code added to layoutCodes without a
          // matching case would break out here and reach return null.
          default:
            break;
        }
        // Block 1 returns here only after the default break. Every matched case has already
        // returned a binding or thrown.
        return null;
      }
    }
    // Reached when layoutCodes has no positive code for layoutId, or when the block number is 2 or
    // more. The caller gets null in both situations, not an exception.
    return null;
  }

  /**
   * Array entry point. It checks only the tag of views[0] and hands the whole array to the binding
   * constructor.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before any lookup, which also keeps the views[0] read below from
    // throwing ArrayIndexOutOfBoundsException.
    if (views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: an ID missing from layoutCodes gives 0 and
    // ends at the last return null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is examined. Tags on views[1] and later are not read here, so a
      // mismatch there goes unnoticed by this mapper.
      final Object tag = views[0].getTag();
      // Uses the same RuntimeException for a null tag as the single-view overload, before any case
      // is chosen.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only codes 9, 11, 17, 23 and 96 have cases, the same five that wrap one view into an array
      // in the other overload. There is no default, so any other known code leaves the switch and
      // returns null, even with a valid tag. For example, payments_select_list_item (code 75) with
      // its correct tag returns null here.
      switch(localizedLayoutId) {
        // The tag literal and message text match createBinding's case 9, so both entry points
        // accept and reject the same tags for this layout.
        case 9: {
          if ("layout/payment_bill_layout_0".equals(tag)) {
            // The caller's array is passed as given, so the binding receives every root, not just
            // the one whose tag was checked.
            return new PaymentBillLayoutBinding(views);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_bill_layout is invalid. Received: ", tag));
        }
        case 11: {
          if ("layout/payment_categories_widget_0".equals(tag)) {
            return new PaymentCategoriesWidgetBinding(views);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_categories_widget is invalid. Received: ", tag));
        }
        case 17: {
          if ("layout/payment_subscriptions_widget_0".equals(tag)) {
            return new PaymentSubscriptionsWidgetBinding(views);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payment_subscriptions_widget is invalid. Received: ", tag));
        }
        case 23: {
          if ("layout/payments_detailed_info_layout_0".equals(tag)) {
            // The only Impl class in this switch, and so the one case here that uses the
            // component.
            return new PaymentsDetailedInfoLayoutBindingImpl(component, views);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for payments_detailed_info_layout is invalid. Received: ", tag));
        }
        case 96: {
          if ("layout/widget_ticket_select_0".equals(tag)) {
            // Matches the single-view case 96, except that the full array replaces the one-element
            // wrapper.
            return new WidgetTicketSelectBinding(views);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for widget_ticket_select is invalid. Received: ", tag));
        }
      }
    }
    // Covers both a layoutId absent from layoutCodes and a known code without a case in the switch
    // above.
    return null;
  }

  /**
   * Builds a new list on every call, each entry a newly constructed mapper, so a caller changing
   * the list does not affect later calls.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 10 equals the number of add calls below, so the list fills without resizing.
    // Entries keep the order in which they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    // The first entry is the data binding library's base adapters mapper. The other nine are
    // mappers from other packages of the app, added in alphabetical order of package name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
    result.add(new kz.garroro.feature_pcm.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.common_widgets.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.feature_global_search.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.opay.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
    return result;
  }

  /**
   * Ignores its argument and returns 0 for every tag, including null.
   */
  @Override
  public int getLayoutId(String tag) {
      // No tag string is resolved to a layout ID by this mapper, since the lookup table maps IDs
      // to codes only, not strings to IDs.
      return 0;
  }

  /**
   * Ignores its argument and returns null for every id, so this mapper converts no
   * binding-resource ID into a name.
   */
  @Override
  public String convertBrIdToString(int localId) {
      return null;
  }
}
