/*
 * Maps the app's layout resource ids to data-binding objects for the payments screens and widgets.
 * A static SparseIntArray turns each R.layout id into a local id from 1 to 101. getDataBinder
 * looks that id up and requires the inflated root view to carry a tag. It sends local ids 1 to 50
 * to createFirstBlockBinding and handles 51 to 101 in its own switch, where each case checks the
 * tag string before building that layout's binding. The View[] overload covers the five layouts
 * whose bindings also accept an array of roots, collectDependencies lists further mappers, and a
 * layout missing from layoutIds yields null.
 */
package kz.garroro.mobile.payments;

import app.ui.binding4.PaymentDetailsBinding;
import app.ui.binding4.ListCardBinding;
import app.ui.binding4.ListItemBinding;
import app.ui.binding4.FeeFormBinding;
import app.ui.binding4.SearchBarBinding;
import app.ui.binding4.TransferFormBinding;
import app.ui.binding4.SimpleTextBinding;
import app.ui.binding4.SytaRelItemBinding;
import app.ui.binding4.HeaderBinding;
import app.ui.binding4.SearchScreenBinding;
import app.ui.binding4.LorsaRiaItemBinding;
import app.ui.binding4.ScrollFormBinding;
import app.ui.binding4.ListScreenBinding;
import app.ui.binding4.DetailBinding;
import app.ui.binding4.OptionItemBinding;
import app.ui.binding4.LinearBinding;
import app.ui.binding4.ItemPreviewBinding;
import app.ui.binding4.StubBinding;
import app.ui.binding4.EditorBinding;
import app.ui.binding4.StatusBinding;
import app.ui.binding4.PaymentItemBinding;
import app.ui.binding4.ItemTitleBinding;
import app.ui.binding4.SearchSwipeBinding;
import app.ui.binding4.TitleOnlyBinding;
import app.ui.binding4.SwipeRecyclerBinding;
import app.ui.binding4.SubscriptionsBinding;
import app.ui.binding4.RetryItemBinding;
import app.ui.binding4.StatusTextBinding;
import app.ui.binding4.SubscriptionsRedesignBinding;
import app.ui.binding4.PaymentReceiptBinding;
import app.ui.binding4.RefreshListBindingImpl;
import app.ui.binding4.FilterMenuBinding;
import app.ui.binding4.ButtonFieldBindingImpl;
import app.ui.binding4.IconPairBindingImpl;
import app.ui.binding4.HistoryGroupItemBinding;
import app.ui.binding4.ActionTextBindingImpl;
import app.ui.binding4.CardActionBindingImpl;
import app.ui.binding4.PaymentItemBinding2;
import app.ui.binding4.PaymentDetailsBinding2;
import app.ui.binding4.BitmapImageBinding;
import app.ui.binding4.FlowStepBinding;
import app.ui.binding4.SearchHistoryItemBinding;
import app.ui.binding4.PaymentFormBinding;
import app.ui.binding4.SubscriptionItemBinding;
import app.ui.binding4.ItemRowBinding;
import app.ui.binding4.NestedRecyclerBinding;
import app.ui.binding4.LoadingBinding;
import app.ui.binding4.IconBinding;
import app.ui.binding4.ExpandableBlockBinding;
import app.ui.binding4.InfoRowDetailBinding;
import app.ui.binding4.ItemTitleBinding2;
import app.ui.binding4.ItemLinkBinding;
import app.ui.binding4.ItemTwoTextBinding;
import app.ui.binding4.GridButtonsBinding;
import app.ui.binding4.FormBinding;
import app.ui.binding4.CheckableItemBinding;
import app.ui.binding4.HeaderCardBinding;
import app.ui.binding4.PagerBinding;
import app.ui.binding4.TextPairBinding;
import app.ui.binding4.PaymentPageBindingImpl;
import app.ui.binding4.ArrestedScreenBinding;
import app.ui.binding4.GlobalSearchHistoryBinding;
import app.ui.binding4.AccountSelectItemBinding;
import app.ui.binding4.CheckableRowBindingImpl;
import app.ui.binding4.DoubleLayoutBindingImpl;
import app.ui.binding4.ButtonLayoutBindingImpl;
import app.ui.binding4.DoubleTextBindingImpl;
import app.ui.binding4.RecyclerLayoutBindingImpl;
import app.ui.binding4.ScrollTextBindingImpl;
import app.ui.binding4.ImageTextBindingImpl;
import app.ui.binding4.ConstraintBindingImpl;
import app.ui.binding4.NavBarBindingImpl;
import app.ui.binding4.ImageTextViewBindingImpl;
import app.ui.binding4.FrameBindingImpl;
import app.ui.binding4.TransfersItemBinding;
import app.ui.binding4.ButtonTextBindingImpl;

import app.databinding.PaymentBinding;
import app.databinding.TransferStepsBinding;
import app.ui.binding3.LayoutBinding;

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

import kz.garroro.core.ui.design_system.core_components.DsIsland;
import kz.garroro.core.ui.design_system.core_components.DsPullRefresh;
import kz.garroro.core.ui.design_system.core_components.DsSearchBar;
import kz.garroro.core.ui.design_system.core_components.skeleton.view.DsSkeletonList;
import kz.garroro.core.ui.design_system.core_components.unavailable.view.DsUnavailable;
import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler;
import kz.garroro.mobile.payments.main.view.subscriptions.widgets.PcmWidget;
import kz.garroro.mobile.payments.main_redesign.subscriptions_redesign.SubscriptionsWidgetRedesign;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids run without gaps from 1 to 101, one per layout, in the same order as the puts in
     * the static block. They must stay above 0, because getDataBinder treats a 0 read from
     * layoutIds as a layout this mapper does not own. Ids 1 to 50 are served by
     * createFirstBlockBinding and the rest by getDataBinder's own switch, so renumbering a layout
     * can move it from one switch to the other, and its case would then have to move too.
     */
    private static final int LAYOUT_COMMONIINPAGEFRAGMENT = 1;
    private static final int LAYOUT_COMMONNOTICEDIALOG = 2;
    private static final int LAYOUT_COMMONPROCESSLOADER = 3;
    private static final int LAYOUT_PAYMENTBARCODEERRORWIDGET = 4;
    private static final int LAYOUT_PAYMENTBARCODEITEMWIDGET = 5;
    private static final int LAYOUT_PAYMENTBARCODELOADINGWIDGET = 6;
    private static final int LAYOUT_PAYMENTBILLDIALOGDETAILSITEM = 7;
    private static final int LAYOUT_PAYMENTBILLLAYOUT = 8;
    private static final int LAYOUT_PAYMENTCATEGORIESCAROUSELWIDGET = 9;
    private static final int LAYOUT_PAYMENTCATEGORIESWIDGET = 10;
    private static final int LAYOUT_PAYMENTHISTORYCALENDARVIEWACTIVITY = 11;
    private static final int LAYOUT_PAYMENTMATRIXCODEFRAGMENT = 12;
    private static final int LAYOUT_PAYMENTPARTNERSHIPITEM = 13;
    private static final int LAYOUT_PAYMENTQRCODEITEMWIDGET = 14;
    private static final int LAYOUT_PAYMENTSSUBSCRIPTIONSWIDGET = 15;
    private static final int LAYOUT_PAYMENTSSUBSCRIPTIONSWIDGETITEM = 16;
    private static final int LAYOUT_PAYMENTSBASEBOTTOMSHEETFRAGMENT = 17;
    private static final int LAYOUT_PAYMENTSBOTTOMSHEETDIALOG = 18;
    private static final int LAYOUT_PAYMENTSBUMPERRORFRAGMENT = 19;
    private static final int LAYOUT_PAYMENTSDETAILEDINFOITEM = 20;
    private static final int LAYOUT_PAYMENTSDETAILEDINFOLAYOUT = 21;
    private static final int LAYOUT_PAYMENTSGEOCHARGINGFRAGMENT = 22;
    private static final int LAYOUT_PAYMENTSGEOCHARGINGITEM = 23;
    private static final int LAYOUT_PAYMENTSGEOPARKINGFRAGMENT = 24;
    private static final int LAYOUT_PAYMENTSGEOPARKINGITEM = 25;
    private static final int LAYOUT_PAYMENTSGEOREDESIGNFRAGMENT = 26;
    private static final int LAYOUT_PAYMENTSHIGHLIGHTEDBILLDETAILSDIALOG = 27;
    private static final int LAYOUT_PAYMENTSHIGHLIGHTEDHISTORYSEARCHDIALOG = 28;
    private static final int LAYOUT_PAYMENTSHIGHLIGHTEDSEARCHPOPUPDIALOG = 29;
    private static final int LAYOUT_PAYMENTSHISTORYFRAGMENT = 30;
    private static final int LAYOUT_PAYMENTSHISTORYFRAGMENTOLD = 31;
    private static final int LAYOUT_PAYMENTSHISTORYSEARCHERROR = 32;
    private static final int LAYOUT_PAYMENTSHISTORYSEARCHFRAGMENT = 33;
    private static final int LAYOUT_PAYMENTSHISTORYSEARCHTEXTNOTFOUND = 34;
    private static final int LAYOUT_PAYMENTSMAINCOMMONLISTERRORITEM = 35;
    private static final int LAYOUT_PAYMENTSMAINCOMMONLISTLOADINGITEM = 36;
    private static final int LAYOUT_PAYMENTSMAINHISTORYBILLDIALOG = 37;
    private static final int LAYOUT_PAYMENTSMAINHISTORYFILTER = 38;
    private static final int LAYOUT_PAYMENTSMAINHISTORYFILTERFRAGMENT = 39;
    private static final int LAYOUT_PAYMENTSMAINHISTORYGROUPITEM = 40;
    private static final int LAYOUT_PAYMENTSMAINHISTORYITEM = 41;
    private static final int LAYOUT_PAYMENTSMAINHISTORYTABWITHDOT = 42;
    private static final int LAYOUT_PAYMENTSMAINHISTORYTOTALSITEM = 43;
    private static final int LAYOUT_PAYMENTSMAINSERVICESAUTHITEM = 44;
    private static final int LAYOUT_PAYMENTSMAINSERVICESCATEGORYITEM = 45;
    private static final int LAYOUT_PAYMENTSMAINSERVICESDIVIDERITEM = 46;
    private static final int LAYOUT_PAYMENTSMAINSERVICESGUIDEITEM = 47;
    private static final int LAYOUT_PAYMENTSMAINSERVICESSEARCHINFOITEM = 48;
    private static final int LAYOUT_PAYMENTSMAINSERVICESSEARCHITEM = 49;
    /**
     * Id 50 is the last one createFirstBlockBinding handles, since (50 - 1) / 50 is 0 in
     * getDataBinder.
     */
    private static final int LAYOUT_PAYMENTSMAINSERVICESSEARCHLOADINGITEM = 50;
    /**
     * Id 51 opens the second block: (51 - 1) / 50 is 1, so its case lives in getDataBinder's own
     * switch, not in createFirstBlockBinding.
     */
    private static final int LAYOUT_PAYMENTSMAINSERVICESSERVICEITEM = 51;
    private static final int LAYOUT_PAYMENTSMAINSUBSCRIPTIONITEM2 = 52;
    private static final int LAYOUT_PAYMENTSMAINSUBSCRIPTIONMENUDIALOG = 53;
    private static final int LAYOUT_PAYMENTSMAINSUBSCRIPTIONREDIRECTITEM = 54;
    private static final int LAYOUT_PAYMENTSMAINSUBSCRIPTIONRENAMEFRAGMENT = 55;
    private static final int LAYOUT_PAYMENTSMAINTABFRAGMENT = 56;
    private static final int LAYOUT_PAYMENTSPROCESSACCOUNTERROR = 57;
    private static final int LAYOUT_PAYMENTSPROCESSACCOUNTFIELD = 58;
    private static final int LAYOUT_PAYMENTSPROCESSACCOUNTSELECTITEM = 59;
    private static final int LAYOUT_PAYMENTSPROCESSAUTHORIZEPAGEFRAGMENT = 60;
    private static final int LAYOUT_PAYMENTSPROCESSBILLCALCULATIONSFRAGMENT = 61;
    private static final int LAYOUT_PAYMENTSPROCESSBILLCALCULATIONSFRAGMENTREDESIGN = 62;
    private static final int LAYOUT_PAYMENTSPROCESSBILLDETAILSFRAGMENT = 63;
    private static final int LAYOUT_PAYMENTSPROCESSBILLDETAILSFRAGMENTNEW = 64;
    private static final int LAYOUT_PAYMENTSPROCESSBILLDETAILSFRAGMENTREDESIGN = 65;
    private static final int LAYOUT_PAYMENTSPROCESSERRORVIEWFRAGMENT = 66;
    private static final int LAYOUT_PAYMENTSPROCESSLASTPAIDCOUNTERITEM = 67;
    private static final int LAYOUT_PAYMENTSPROCESSOPTIONDETAILSFRAGMENT = 68;
    private static final int LAYOUT_PAYMENTSPROCESSPAGEFRAGMENT = 69;
    private static final int LAYOUT_PAYMENTSPROCESSSELECTABLEVALUEVIEW = 70;
    private static final int LAYOUT_PAYMENTSPROCESSSUGGESTABLEVIEW = 71;
    private static final int LAYOUT_PAYMENTSREGIONSLISTFRAGMENT = 72;
    private static final int LAYOUT_PAYMENTSSELECTLISTDIVIDERITEM = 73;
    private static final int LAYOUT_PAYMENTSSELECTLISTEMPTYITEM = 74;
    private static final int LAYOUT_PAYMENTSSELECTLISTFRAGMENT = 75;
    private static final int LAYOUT_PAYMENTSSELECTLISTITEM = 76;
    private static final int LAYOUT_PAYMENTSSELECTLISTLINKITEM = 77;
    private static final int LAYOUT_PAYMENTSSELECTLISTTEXTNOTFOUNDITEM = 78;
    private static final int LAYOUT_PAYMENTSSELECTLISTTITLEITEM = 79;
    private static final int LAYOUT_PAYMENTSSTICKYHEADERPLAIN = 80;
    private static final int LAYOUT_PAYMENTSSUBSCRIPTIONSFRAGMENT = 81;
    private static final int LAYOUT_PAYMENTSSUBSCRIPTIONSFRAGMENTREDESIGN = 82;
    private static final int LAYOUT_PAYMENTSSWIPERECYCLER = 83;
    private static final int LAYOUT_PAYMENTSTOOLTIPDIALOG = 84;
    private static final int LAYOUT_PAYMENTSUPDATEAPPFRAGMENT = 85;
    private static final int LAYOUT_REGIONLISTERRORITEM = 86;
    private static final int LAYOUT_REGIONLISTITEM = 87;
    private static final int LAYOUT_REGIONLISTLOADINGITEM = 88;
    private static final int LAYOUT_WIDGETCOMMONDEBT = 89;
    private static final int LAYOUT_WIDGETCOMMONDEBTREDESIGN = 90;
    private static final int LAYOUT_WIDGETLOCATIONFIELDSPINNERPARKINGZONEITEM = 91;
    private static final int LAYOUT_WIDGETMULTISELECT = 92;
    private static final int LAYOUT_WIDGETMULTISELECTV2DETAILSITEM = 93;
    private static final int LAYOUT_WIDGETMULTISELECTV2ITEM = 94;
    private static final int LAYOUT_WIDGETMULTISELECTV2ITEMINFO = 95;
    private static final int LAYOUT_WIDGETMULTISELECTV3ITEM = 96;
    private static final int LAYOUT_WIDGETMULTISELECTV3ITEMINFO = 97;
    private static final int LAYOUT_WIDGETSELECT = 98;
    private static final int LAYOUT_WIDGETTICKETSELECT = 99;
    private static final int LAYOUT_WIDGETTICKETSELECTITEM = 100;
    /**
     * Highest id. (101 - 1) / 50 gives block 2, yet getDataBinder still handles it in the same
     * switch as block 1, because only block 0 is routed to createFirstBlockBinding.
     */
    private static final int LAYOUT_WIDGETTICKETSELECTLISTDIALOG = 101;

    /**
     * Keyed by R.layout resource id, valued by the local ids above. The initial capacity of 101
     * matches the 101 puts in the static block. SparseIntArray.get returns 0 for a missing key,
     * which is why no local id may be 0.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(101);

    static {
        // Fills layoutIds once, when the class is initialised, so every getDataBinder call finds
        // the full table. Each resource name here must match the name inside its case's expected
        // tag; for example, payment_bill_layout pairs with "layout/payment_bill_layout_0". If the
        // same R.layout key were put twice, the later put would overwrite the earlier value in the
        // SparseIntArray.
        layoutIds.put(R.layout.common_iin_page_fragment, LAYOUT_COMMONIINPAGEFRAGMENT);
        layoutIds.put(R.layout.common_notice_dialog, LAYOUT_COMMONNOTICEDIALOG);
        layoutIds.put(R.layout.common_process_loader, LAYOUT_COMMONPROCESSLOADER);
        layoutIds.put(R.layout.payment_barcode_error_widget, LAYOUT_PAYMENTBARCODEERRORWIDGET);
        layoutIds.put(R.layout.payment_barcode_item_widget, LAYOUT_PAYMENTBARCODEITEMWIDGET);
        layoutIds.put(R.layout.payment_barcode_loading_widget, LAYOUT_PAYMENTBARCODELOADINGWIDGET);
        layoutIds.put(R.layout.payment_bill_dialog_details_item, LAYOUT_PAYMENTBILLDIALOGDETAILSITEM);
        layoutIds.put(R.layout.payment_bill_layout, LAYOUT_PAYMENTBILLLAYOUT);
        layoutIds.put(R.layout.payment_categories_carousel_widget, LAYOUT_PAYMENTCATEGORIESCAROUSELWIDGET);
        layoutIds.put(R.layout.payment_categories_widget, LAYOUT_PAYMENTCATEGORIESWIDGET);
        layoutIds.put(R.layout.payment_history_calendar_view_activity, LAYOUT_PAYMENTHISTORYCALENDARVIEWACTIVITY);
        layoutIds.put(R.layout.payment_matrix_code_fragment, LAYOUT_PAYMENTMATRIXCODEFRAGMENT);
        layoutIds.put(R.layout.payment_partnership_item, LAYOUT_PAYMENTPARTNERSHIPITEM);
        layoutIds.put(R.layout.payment_qrcode_item_widget, LAYOUT_PAYMENTQRCODEITEMWIDGET);
        layoutIds.put(R.layout.payment_subscriptions_widget, LAYOUT_PAYMENTSSUBSCRIPTIONSWIDGET);
        layoutIds.put(R.layout.payment_subscriptions_widget_item, LAYOUT_PAYMENTSSUBSCRIPTIONSWIDGETITEM);
        layoutIds.put(R.layout.payments_base_bottomsheet_fragment, LAYOUT_PAYMENTSBASEBOTTOMSHEETFRAGMENT);
        layoutIds.put(R.layout.payments_bottomsheet_dialog, LAYOUT_PAYMENTSBOTTOMSHEETDIALOG);
        layoutIds.put(R.layout.payments_bump_error_fragment, LAYOUT_PAYMENTSBUMPERRORFRAGMENT);
        layoutIds.put(R.layout.payments_detailed_info_item, LAYOUT_PAYMENTSDETAILEDINFOITEM);
        layoutIds.put(R.layout.payments_detailed_info_layout, LAYOUT_PAYMENTSDETAILEDINFOLAYOUT);
        layoutIds.put(R.layout.payments_geo_charging_fragment, LAYOUT_PAYMENTSGEOCHARGINGFRAGMENT);
        layoutIds.put(R.layout.payments_geo_charging_item, LAYOUT_PAYMENTSGEOCHARGINGITEM);
        layoutIds.put(R.layout.payments_geo_parking_fragment, LAYOUT_PAYMENTSGEOPARKINGFRAGMENT);
        layoutIds.put(R.layout.payments_geo_parking_item, LAYOUT_PAYMENTSGEOPARKINGITEM);
        layoutIds.put(R.layout.payments_geo_redesign_fragment, LAYOUT_PAYMENTSGEOREDESIGNFRAGMENT);
        layoutIds.put(R.layout.payments_highlighted_bill_details_dialog, LAYOUT_PAYMENTSHIGHLIGHTEDBILLDETAILSDIALOG);
        layoutIds.put(R.layout.payments_highlighted_history_search_dialog, LAYOUT_PAYMENTSHIGHLIGHTEDHISTORYSEARCHDIALOG);
        layoutIds.put(R.layout.payments_highlighted_search_popup_dialog, LAYOUT_PAYMENTSHIGHLIGHTEDSEARCHPOPUPDIALOG);
        layoutIds.put(R.layout.payments_history_fragment, LAYOUT_PAYMENTSHISTORYFRAGMENT);
        layoutIds.put(R.layout.payments_history_fragment_old, LAYOUT_PAYMENTSHISTORYFRAGMENTOLD);
        layoutIds.put(R.layout.payments_history_search_error, LAYOUT_PAYMENTSHISTORYSEARCHERROR);
        layoutIds.put(R.layout.payments_history_search_fragment, LAYOUT_PAYMENTSHISTORYSEARCHFRAGMENT);
        layoutIds.put(R.layout.payments_history_search_text_not_found, LAYOUT_PAYMENTSHISTORYSEARCHTEXTNOTFOUND);
        layoutIds.put(R.layout.payments_main_common_list_error_item, LAYOUT_PAYMENTSMAINCOMMONLISTERRORITEM);
        layoutIds.put(R.layout.payments_main_common_list_loading_item, LAYOUT_PAYMENTSMAINCOMMONLISTLOADINGITEM);
        layoutIds.put(R.layout.payments_main_history_bill_dialog, LAYOUT_PAYMENTSMAINHISTORYBILLDIALOG);
        layoutIds.put(R.layout.payments_main_history_filter, LAYOUT_PAYMENTSMAINHISTORYFILTER);
        layoutIds.put(R.layout.payments_main_history_filter_fragment, LAYOUT_PAYMENTSMAINHISTORYFILTERFRAGMENT);
        layoutIds.put(R.layout.payments_main_history_group_item, LAYOUT_PAYMENTSMAINHISTORYGROUPITEM);
        layoutIds.put(R.layout.payments_main_history_item, LAYOUT_PAYMENTSMAINHISTORYITEM);
        layoutIds.put(R.layout.payments_main_history_tab_with_dot, LAYOUT_PAYMENTSMAINHISTORYTABWITHDOT);
        layoutIds.put(R.layout.payments_main_history_totals_item, LAYOUT_PAYMENTSMAINHISTORYTOTALSITEM);
        layoutIds.put(R.layout.payments_main_services_auth_item, LAYOUT_PAYMENTSMAINSERVICESAUTHITEM);
        layoutIds.put(R.layout.payments_main_services_category_item, LAYOUT_PAYMENTSMAINSERVICESCATEGORYITEM);
        layoutIds.put(R.layout.payments_main_services_divider_item, LAYOUT_PAYMENTSMAINSERVICESDIVIDERITEM);
        layoutIds.put(R.layout.payments_main_services_guide_item, LAYOUT_PAYMENTSMAINSERVICESGUIDEITEM);
        layoutIds.put(R.layout.payments_main_services_search_info_item, LAYOUT_PAYMENTSMAINSERVICESSEARCHINFOITEM);
        layoutIds.put(R.layout.payments_main_services_search_item, LAYOUT_PAYMENTSMAINSERVICESSEARCHITEM);
        layoutIds.put(R.layout.payments_main_services_search_loading_item, LAYOUT_PAYMENTSMAINSERVICESSEARCHLOADINGITEM);
        layoutIds.put(R.layout.payments_main_services_service_item, LAYOUT_PAYMENTSMAINSERVICESSERVICEITEM);
        layoutIds.put(R.layout.payments_main_subscription_item2, LAYOUT_PAYMENTSMAINSUBSCRIPTIONITEM2);
        layoutIds.put(R.layout.payments_main_subscription_menu_dialog, LAYOUT_PAYMENTSMAINSUBSCRIPTIONMENUDIALOG);
        layoutIds.put(R.layout.payments_main_subscription_redirect_item, LAYOUT_PAYMENTSMAINSUBSCRIPTIONREDIRECTITEM);
        layoutIds.put(R.layout.payments_main_subscription_rename_fragment, LAYOUT_PAYMENTSMAINSUBSCRIPTIONRENAMEFRAGMENT);
        layoutIds.put(R.layout.payments_main_tab_fragment, LAYOUT_PAYMENTSMAINTABFRAGMENT);
        layoutIds.put(R.layout.payments_process_account_error, LAYOUT_PAYMENTSPROCESSACCOUNTERROR);
        layoutIds.put(R.layout.payments_process_account_field, LAYOUT_PAYMENTSPROCESSACCOUNTFIELD);
        layoutIds.put(R.layout.payments_process_account_select_item, LAYOUT_PAYMENTSPROCESSACCOUNTSELECTITEM);
        layoutIds.put(R.layout.payments_process_authorize_page_fragment, LAYOUT_PAYMENTSPROCESSAUTHORIZEPAGEFRAGMENT);
        layoutIds.put(R.layout.payments_process_bill_calculations_fragment, LAYOUT_PAYMENTSPROCESSBILLCALCULATIONSFRAGMENT);
        layoutIds.put(R.layout.payments_process_bill_calculations_fragment_redesign, LAYOUT_PAYMENTSPROCESSBILLCALCULATIONSFRAGMENTREDESIGN);
        layoutIds.put(R.layout.payments_process_bill_details_fragment, LAYOUT_PAYMENTSPROCESSBILLDETAILSFRAGMENT);
        layoutIds.put(R.layout.payments_process_bill_details_fragment_new, LAYOUT_PAYMENTSPROCESSBILLDETAILSFRAGMENTNEW);
        layoutIds.put(R.layout.payments_process_bill_details_fragment_redesign, LAYOUT_PAYMENTSPROCESSBILLDETAILSFRAGMENTREDESIGN);
        layoutIds.put(R.layout.payments_process_error_view_fragment, LAYOUT_PAYMENTSPROCESSERRORVIEWFRAGMENT);
        layoutIds.put(R.layout.payments_process_last_paid_counter_item, LAYOUT_PAYMENTSPROCESSLASTPAIDCOUNTERITEM);
        layoutIds.put(R.layout.payments_process_option_details_fragment, LAYOUT_PAYMENTSPROCESSOPTIONDETAILSFRAGMENT);
        layoutIds.put(R.layout.payments_process_page_fragment, LAYOUT_PAYMENTSPROCESSPAGEFRAGMENT);
        layoutIds.put(R.layout.payments_process_selectable_value_view, LAYOUT_PAYMENTSPROCESSSELECTABLEVALUEVIEW);
        layoutIds.put(R.layout.payments_process_suggestable_view, LAYOUT_PAYMENTSPROCESSSUGGESTABLEVIEW);
        layoutIds.put(R.layout.payments_regions_list_fragment, LAYOUT_PAYMENTSREGIONSLISTFRAGMENT);
        layoutIds.put(R.layout.payments_select_list_divider_item, LAYOUT_PAYMENTSSELECTLISTDIVIDERITEM);
        layoutIds.put(R.layout.payments_select_list_empty_item, LAYOUT_PAYMENTSSELECTLISTEMPTYITEM);
        layoutIds.put(R.layout.payments_select_list_fragment, LAYOUT_PAYMENTSSELECTLISTFRAGMENT);
        layoutIds.put(R.layout.payments_select_list_item, LAYOUT_PAYMENTSSELECTLISTITEM);
        layoutIds.put(R.layout.payments_select_list_link_item, LAYOUT_PAYMENTSSELECTLISTLINKITEM);
        layoutIds.put(R.layout.payments_select_list_text_not_found_item, LAYOUT_PAYMENTSSELECTLISTTEXTNOTFOUNDITEM);
        layoutIds.put(R.layout.payments_select_list_title_item, LAYOUT_PAYMENTSSELECTLISTTITLEITEM);
        layoutIds.put(R.layout.payments_sticky_header_plain, LAYOUT_PAYMENTSSTICKYHEADERPLAIN);
        layoutIds.put(R.layout.payments_subscriptions_fragment, LAYOUT_PAYMENTSSUBSCRIPTIONSFRAGMENT);
        layoutIds.put(R.layout.payments_subscriptions_fragment_redesign, LAYOUT_PAYMENTSSUBSCRIPTIONSFRAGMENTREDESIGN);
        layoutIds.put(R.layout.payments_swipe_recycler, LAYOUT_PAYMENTSSWIPERECYCLER);
        layoutIds.put(R.layout.payments_tooltip_dialog, LAYOUT_PAYMENTSTOOLTIPDIALOG);
        layoutIds.put(R.layout.payments_update_app_fragment, LAYOUT_PAYMENTSUPDATEAPPFRAGMENT);
        layoutIds.put(R.layout.region_list_error_item, LAYOUT_REGIONLISTERRORITEM);
        layoutIds.put(R.layout.region_list_item, LAYOUT_REGIONLISTITEM);
        layoutIds.put(R.layout.region_list_loading_item, LAYOUT_REGIONLISTLOADINGITEM);
        layoutIds.put(R.layout.widget_common_debt, LAYOUT_WIDGETCOMMONDEBT);
        layoutIds.put(R.layout.widget_common_debt_redesign, LAYOUT_WIDGETCOMMONDEBTREDESIGN);
        layoutIds.put(R.layout.widget_location_field_spinner_parking_zone_item, LAYOUT_WIDGETLOCATIONFIELDSPINNERPARKINGZONEITEM);
        layoutIds.put(R.layout.widget_multi_select, LAYOUT_WIDGETMULTISELECT);
        layoutIds.put(R.layout.widget_multi_select_v2_details_item, LAYOUT_WIDGETMULTISELECTV2DETAILSITEM);
        layoutIds.put(R.layout.widget_multi_select_v2_item, LAYOUT_WIDGETMULTISELECTV2ITEM);
        layoutIds.put(R.layout.widget_multi_select_v2_item_info, LAYOUT_WIDGETMULTISELECTV2ITEMINFO);
        layoutIds.put(R.layout.widget_multi_select_v3_item, LAYOUT_WIDGETMULTISELECTV3ITEM);
        layoutIds.put(R.layout.widget_multi_select_v3_item_info, LAYOUT_WIDGETMULTISELECTV3ITEMINFO);
        layoutIds.put(R.layout.widget_select, LAYOUT_WIDGETSELECT);
        layoutIds.put(R.layout.widget_ticket_select, LAYOUT_WIDGETTICKETSELECT);
        layoutIds.put(R.layout.widget_ticket_select_item, LAYOUT_WIDGETTICKETSELECTITEM);
        layoutIds.put(R.layout.widget_ticket_select_list_dialog, LAYOUT_WIDGETTICKETSELECTLISTDIALOG);
    }

    // Creates the bindings for the first block of layouts (ids 1 to 50).
    public static ViewDataBinding createFirstBlockBinding(int localizedLayoutId, View view, Object tag) {
        // Each case returns a binding only when the root view's tag equals "layout/" plus the
        // layout name plus "_0". Any other tag, including one that belongs to a different layout,
        // ends in an IllegalArgumentException. A local id outside 1 to 50 reaches default and
        // returns null. The argument must therefore be the local id read from layoutIds: another
        // number gives null, or the wrong layout's binding if it happens to fall between 1 and 50.
        switch(localizedLayoutId) {
            case  LAYOUT_COMMONIINPAGEFRAGMENT: {
                // equals is called on the string literal rather than on the tag, so a tag of any
                // type can be compared. A tag that is not the expected String falls through to the
                // throw below.
                if ("layout/common_iin_page_fragment_0".equals(tag)) {
                    return new ButtonFieldBindingImpl(view);
                }
                // The message names both the layout and the tag actually received, which shows at
                // once that a view inflated from another layout was passed in.
                throw new IllegalArgumentException("The tag for common_iin_page_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_COMMONNOTICEDIALOG: {
                if ("layout/common_notice_dialog_0".equals(tag)) {
                    return new CardActionBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for common_notice_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_COMMONPROCESSLOADER: {
                if ("layout/common_process_loader_0".equals(tag)) {
                    return new LoadingBinding(view);
                }
                throw new IllegalArgumentException("The tag for common_process_loader is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTBARCODEERRORWIDGET: {
                if ("layout/payment_barcode_error_widget_0".equals(tag)) {
                    // PaymentBinding serves three layouts, told apart only by the integer: 1 here,
                    // 2 for payments_detailed_info_item and 3 for
                    // payments_process_selectable_value_view.
                    return new PaymentBinding(view, 1);
                }
                throw new IllegalArgumentException("The tag for payment_barcode_error_widget is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTBARCODEITEMWIDGET: {
                if ("layout/payment_barcode_item_widget_0".equals(tag)) {
                    // BitmapImageBinding is shared with payment_qrcode_item_widget, which passes 1
                    // where this case passes 0.
                    return new BitmapImageBinding(view, 0);
                }
                throw new IllegalArgumentException("The tag for payment_barcode_item_widget is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTBARCODELOADINGWIDGET: {
                if ("layout/payment_barcode_loading_widget_0".equals(tag)) {
                    // LayoutBinding backs eight layouts with the integers 1 to 8. This barcode
                    // loading widget takes 1, and the not-found, loading, divider and empty
                    // layouts further down take 2 to 8.
                    return new LayoutBinding(view, 1);
                }
                throw new IllegalArgumentException("The tag for payment_barcode_loading_widget is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTBILLDIALOGDETAILSITEM: {
                if ("layout/payment_bill_dialog_details_item_0".equals(tag)) {
                    // FlowStepBinding is reused for five layouts with the integers 0 to 4: 0 for
                    // this bill dialog item, then history totals, services auth item, services
                    // search item and process account error.
                    return new FlowStepBinding(view, 0);
                }
                throw new IllegalArgumentException("The tag for payment_bill_dialog_details_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTBILLLAYOUT: {
                if ("layout/payment_bill_layout_0".equals(tag)) {
                    // The single root is wrapped in a one-element array, so this path reaches the
                    // same array constructor that getDataBinder's View[] overload uses for
                    // payment_bill_layout.
                    return new ExpandableBlockBinding(new View[]{view});
                }
                throw new IllegalArgumentException("The tag for payment_bill_layout is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTCATEGORIESCAROUSELWIDGET: {
                if ("layout/payment_categories_carousel_widget_0".equals(tag)) {
                    return new NestedRecyclerBinding(view);
                }
                throw new IllegalArgumentException("The tag for payment_categories_carousel_widget is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTCATEGORIESWIDGET: {
                if ("layout/payment_categories_widget_0".equals(tag)) {
                    // As with payment_bill_layout, the root is wrapped in a one-element array. The
                    // View[] overload passes the caller's own array of roots to this same
                    // constructor.
                    return new GridButtonsBinding(new View[]{view});
                }
                throw new IllegalArgumentException("The tag for payment_categories_widget is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTHISTORYCALENDARVIEWACTIVITY: {
                if ("layout/payment_history_calendar_view_activity_0".equals(tag)) {
                    return new HeaderCardBinding(view);
                }
                throw new IllegalArgumentException("The tag for payment_history_calendar_view_activity is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTMATRIXCODEFRAGMENT: {
                if ("layout/payment_matrix_code_fragment_0".equals(tag)) {
                    return new PaymentPageBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for payment_matrix_code_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTPARTNERSHIPITEM: {
                if ("layout/payment_partnership_item_0".equals(tag)) {
                    // GlobalSearchHistoryBinding is shared by four layouts: 0 here, 1 for
                    // payments_main_history_filter, 2 for payments_main_services_category_item and
                    // 3 for region_list_item.
                    return new GlobalSearchHistoryBinding(view, 0);
                }
                throw new IllegalArgumentException("The tag for payment_partnership_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTQRCODEITEMWIDGET: {
                if ("layout/payment_qrcode_item_widget_0".equals(tag)) {
                    // Same class as payment_barcode_item_widget; only the integer differs, 1 here
                    // against 0 there.
                    return new BitmapImageBinding(view, 1);
                }
                throw new IllegalArgumentException("The tag for payment_qrcode_item_widget is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSSUBSCRIPTIONSWIDGET: {
                if ("layout/payment_subscriptions_widget_0".equals(tag)) {
                    // Wrapped in a one-element array, matching the case for this layout in the
                    // View[] overload, which takes the caller's array instead.
                    return new DoubleLayoutBindingImpl(new View[]{view});
                }
                throw new IllegalArgumentException("The tag for payment_subscriptions_widget is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSSUBSCRIPTIONSWIDGETITEM: {
                if ("layout/payment_subscriptions_widget_item_0".equals(tag)) {
                    return new RecyclerLayoutBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for payment_subscriptions_widget_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSBASEBOTTOMSHEETFRAGMENT: {
                if ("layout/payments_base_bottomsheet_fragment_0".equals(tag)) {
                    return new ConstraintBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for payments_base_bottomsheet_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSBOTTOMSHEETDIALOG: {
                if ("layout/payments_bottomsheet_dialog_0".equals(tag)) {
                    return new FrameBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for payments_bottomsheet_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSBUMPERRORFRAGMENT: {
                if ("layout/payments_bump_error_fragment_0".equals(tag)) {
                    return new ButtonTextBindingImpl(view);
                }
                throw new IllegalArgumentException("The tag for payments_bump_error_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSDETAILEDINFOITEM: {
                if ("layout/payments_detailed_info_item_0".equals(tag)) {
                    // Second of the three PaymentBinding layouts, selected by the integer 2.
                    return new PaymentBinding(view, 2);
                }
                throw new IllegalArgumentException("The tag for payments_detailed_info_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSDETAILEDINFOLAYOUT: {
                if ("layout/payments_detailed_info_layout_0".equals(tag)) {
                    // Wrapped in a one-element array. The View[] overload handles this layout with
                    // the caller's array and the same constructor.
                    return new ListItemBinding(new View[]{view});
                }
                throw new IllegalArgumentException("The tag for payments_detailed_info_layout is invalid. Received: " + tag);
            }
            // The charging and parking screens each come as a fragment and an item layout, and
            // each of the four maps to its own binding class: SearchBarBinding,
            // SytaRelItemBinding, SearchScreenBinding and LorsaRiaItemBinding.
            case  LAYOUT_PAYMENTSGEOCHARGINGFRAGMENT: {
                if ("layout/payments_geo_charging_fragment_0".equals(tag)) {
                    return new SearchBarBinding(view);
                }
                throw new IllegalArgumentException("The tag for payments_geo_charging_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSGEOCHARGINGITEM: {
                if ("layout/payments_geo_charging_item_0".equals(tag)) {
                    return new SytaRelItemBinding(view);
                }
                throw new IllegalArgumentException("The tag for payments_geo_charging_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSGEOPARKINGFRAGMENT: {
                if ("layout/payments_geo_parking_fragment_0".equals(tag)) {
                    return new SearchScreenBinding(view);
                }
                throw new IllegalArgumentException("The tag for payments_geo_parking_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSGEOPARKINGITEM: {
                if ("layout/payments_geo_parking_item_0".equals(tag)) {
                    return new LorsaRiaItemBinding(view);
                }
                throw new IllegalArgumentException("The tag for payments_geo_parking_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSGEOREDESIGNFRAGMENT: {
                if ("layout/payments_geo_redesign_fragment_0".equals(tag)) {
                    return new ListScreenBinding(view);
                }
                throw new IllegalArgumentException("The tag for payments_geo_redesign_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSHIGHLIGHTEDBILLDETAILSDIALOG: {
                if ("layout/payments_highlighted_bill_details_dialog_0".equals(tag)) {
                    return new LinearBinding(view);
                }
                throw new IllegalArgumentException("The tag for payments_highlighted_bill_details_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSHIGHLIGHTEDHISTORYSEARCHDIALOG: {
                if ("layout/payments_highlighted_history_search_dialog_0".equals(tag)) {
                    // Unlike most cases, this binding is assembled here step by step. F0 is called
                    // with the root, the count 2 and StubBinding.viewIds, and its result is read
                    // by position. Index 0 must be a LinearLayout and index 1 a Button, or the
                    // casts throw ClassCastException. The LinearLayout at index 0 becomes the
                    // constructor's container.
                    Object[] boundViews = ViewDataBinding.F0(view, 2, StubBinding.viewIds);
                    LinearLayout container = (LinearLayout) boundViews[0];
                    Button button = (Button) boundViews[1];
                    StubBinding binding = new StubBinding(view, container);
                    // The dirty flags are set to -1L, every bit on, straight after construction
                    // and before the tag steps below.
                    binding.dirtyFlags = -1L;
                    // Clears the tag on the container taken from index 0 once the binding holds
                    // it.
                    binding.container.setTag(null);
                    // Tags the root view through the binding's setRootTag. The hand-built cases
                    // from id 82 on call view.setTag with a numeric key at this point instead.
                    binding.setRootTag(view);
                    // The flags are narrowed to 1L while holding the binding's monitor. Code that
                    // synchronizes on the same binding therefore never sees the write half done,
                    // and requestRebind runs only after it.
                    synchronized (binding) {
                        binding.dirtyFlags = 1L;
                    }
                    // requestRebind asks the binding to refresh its views, and the binding is
                    // returned only after that request has been made.
                    binding.requestRebind();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for payments_highlighted_history_search_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSHIGHLIGHTEDSEARCHPOPUPDIALOG: {
                if ("layout/payments_highlighted_search_popup_dialog_0".equals(tag)) {
                    // Built the same way as payments_highlighted_history_search_dialog, with
                    // StatusBinding.viewIds in place of StubBinding's. Index 0 must again be the
                    // LinearLayout container and index 1 a Button.
                    Object[] boundViews = ViewDataBinding.F0(view, 2, StatusBinding.viewIds);
                    LinearLayout container = (LinearLayout) boundViews[0];
                    Button button = (Button) boundViews[1];
                    StatusBinding binding = new StatusBinding(view, container);
                    binding.dirtyFlags = -1L;
                    binding.container.setTag(null);
                    // The steps follow the StubBinding case in the same order: flags set to -1L,
                    // container tag cleared, root tagged, then 1L under the lock and a rebind
                    // request. An edit to one of these two cases should keep that order.
                    binding.setRootTag(view);
                    synchronized (binding) {
                        binding.dirtyFlags = 1L;
                    }
                    binding.requestRebind();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for payments_highlighted_search_popup_dialog is invalid. Received: " + tag);
            }
            // The current and the old history fragment map to different classes,
            // SearchSwipeBinding and SwipeRecyclerBinding, so each must keep its own tag and case.
            case  LAYOUT_PAYMENTSHISTORYFRAGMENT: {
                if ("layout/payments_history_fragment_0".equals(tag)) {
                    return new SearchSwipeBinding(view);
                }
                throw new IllegalArgumentException("The tag for payments_history_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSHISTORYFRAGMENTOLD: {
                if ("layout/payments_history_fragment_old_0".equals(tag)) {
                    return new SwipeRecyclerBinding(view);
                }
                throw new IllegalArgumentException("The tag for payments_history_fragment_old is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSHISTORYSEARCHERROR: {
                if ("layout/payments_history_search_error_0".equals(tag)) {
                    // RetryItemBinding backs three error layouts: 0 here, 1 for
                    // payments_main_common_list_error_item and 2 for region_list_error_item.
                    return new RetryItemBinding(view, 0);
                }
                throw new IllegalArgumentException("The tag for payments_history_search_error is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSHISTORYSEARCHFRAGMENT: {
                if ("layout/payments_history_search_fragment_0".equals(tag)) {
                    // F0 is called with a count of 1 and no id array, and its first element must
                    // be a SwipeRecycler. StatusTextBinding takes the integer first and the view
                    // after the root, so the argument order differs from the classes that take the
                    // integer last. It gets 0 here, while payments_main_services_search_info_item
                    // passes 1 and a LinearLayout.
                    SwipeRecycler recycler = (SwipeRecycler) ViewDataBinding.F0(view, 1, null)[0];
                    StatusTextBinding binding = new StatusTextBinding(0, view, recycler);
                    binding.dirtyFlags = -1L;
                    ((SwipeRecycler) binding.contentView).setTag(null);
                    binding.setRootTag(view);
                    synchronized (binding) {
                        binding.dirtyFlags = 1L;
                    }
                    binding.requestRebind();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for payments_history_search_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSHISTORYSEARCHTEXTNOTFOUND: {
                if ("layout/payments_history_search_text_not_found_0".equals(tag)) {
                    // Second of the eight LayoutBinding layouts, integer 2.
                    return new LayoutBinding(view, 2);
                }
                throw new IllegalArgumentException("The tag for payments_history_search_text_not_found is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINCOMMONLISTERRORITEM: {
                if ("layout/payments_main_common_list_error_item_0".equals(tag)) {
                    // RetryItemBinding with integer 1, the middle of its three uses.
                    return new RetryItemBinding(view, 1);
                }
                throw new IllegalArgumentException("The tag for payments_main_common_list_error_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINCOMMONLISTLOADINGITEM: {
                if ("layout/payments_main_common_list_loading_item_0".equals(tag)) {
                    // LayoutBinding with integer 3.
                    return new LayoutBinding(view, 3);
                }
                throw new IllegalArgumentException("The tag for payments_main_common_list_loading_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINHISTORYBILLDIALOG: {
                if ("layout/payments_main_history_bill_dialog_0".equals(tag)) {
                    return new PaymentReceiptBinding(view);
                }
                throw new IllegalArgumentException("The tag for payments_main_history_bill_dialog is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINHISTORYFILTER: {
                if ("layout/payments_main_history_filter_0".equals(tag)) {
                    // GlobalSearchHistoryBinding with integer 1.
                    return new GlobalSearchHistoryBinding(view, 1);
                }
                throw new IllegalArgumentException("The tag for payments_main_history_filter is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINHISTORYFILTERFRAGMENT: {
                if ("layout/payments_main_history_filter_fragment_0".equals(tag)) {
                    return new FilterMenuBinding(view);
                }
                throw new IllegalArgumentException("The tag for payments_main_history_filter_fragment is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINHISTORYGROUPITEM: {
                if ("layout/payments_main_history_group_item_0".equals(tag)) {
                    return new HistoryGroupItemBinding(view);
                }
                throw new IllegalArgumentException("The tag for payments_main_history_group_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINHISTORYITEM: {
                if ("layout/payments_main_history_item_0".equals(tag)) {
                    return new PaymentItemBinding2(view);
                }
                throw new IllegalArgumentException("The tag for payments_main_history_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINHISTORYTABWITHDOT: {
                if ("layout/payments_main_history_tab_with_dot_0".equals(tag)) {
                    return new IconBinding(view);
                }
                throw new IllegalArgumentException("The tag for payments_main_history_tab_with_dot is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINHISTORYTOTALSITEM: {
                if ("layout/payments_main_history_totals_item_0".equals(tag)) {
                    // FlowStepBinding with integer 1; the services auth item just below uses 2.
                    return new FlowStepBinding(view, 1);
                }
                throw new IllegalArgumentException("The tag for payments_main_history_totals_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINSERVICESAUTHITEM: {
                if ("layout/payments_main_services_auth_item_0".equals(tag)) {
                    return new FlowStepBinding(view, 2);
                }
                throw new IllegalArgumentException("The tag for payments_main_services_auth_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINSERVICESCATEGORYITEM: {
                if ("layout/payments_main_services_category_item_0".equals(tag)) {
                    // GlobalSearchHistoryBinding with integer 2.
                    return new GlobalSearchHistoryBinding(view, 2);
                }
                throw new IllegalArgumentException("The tag for payments_main_services_category_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINSERVICESDIVIDERITEM: {
                if ("layout/payments_main_services_divider_item_0".equals(tag)) {
                    // LayoutBinding with integer 4.
                    return new LayoutBinding(view, 4);
                }
                throw new IllegalArgumentException("The tag for payments_main_services_divider_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINSERVICESGUIDEITEM: {
                if ("layout/payments_main_services_guide_item_0".equals(tag)) {
                    // TransferStepsBinding appears twice: 1 here and 2 for
                    // payments_select_list_text_not_found_item.
                    return new TransferStepsBinding(view, 1);
                }
                throw new IllegalArgumentException("The tag for payments_main_services_guide_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINSERVICESSEARCHINFOITEM: {
                if ("layout/payments_main_services_search_info_item_0".equals(tag)) {
                    // Second StatusTextBinding case. The integer is 1 and the single element read
                    // from F0 must be a LinearLayout. The steps after construction match
                    // payments_history_search_fragment, except that contentView is cast to
                    // LinearLayout rather than SwipeRecycler.
                    LinearLayout layout = (LinearLayout) ViewDataBinding.F0(view, 1, null)[0];
                    StatusTextBinding binding = new StatusTextBinding(1, view, layout);
                    binding.dirtyFlags = -1L;
                    ((LinearLayout) binding.contentView).setTag(null);
                    binding.setRootTag(view);
                    synchronized (binding) {
                        binding.dirtyFlags = 1L;
                    }
                    binding.requestRebind();
                    return binding;
                }
                throw new IllegalArgumentException("The tag for payments_main_services_search_info_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINSERVICESSEARCHITEM: {
                if ("layout/payments_main_services_search_item_0".equals(tag)) {
                    // FlowStepBinding with integer 3.
                    return new FlowStepBinding(view, 3);
                }
                throw new IllegalArgumentException("The tag for payments_main_services_search_item is invalid. Received: " + tag);
            }
            case  LAYOUT_PAYMENTSMAINSERVICESSEARCHLOADINGITEM: {
                if ("layout/payments_main_services_search_loading_item_0".equals(tag)) {
                    // LayoutBinding with integer 5, the last LayoutBinding in this block.
                    return new LayoutBinding(view, 5);
                }
                throw new IllegalArgumentException("The tag for payments_main_services_search_loading_item is invalid. Received: " + tag);
            }
            // Any local id from 51 up lands here. getDataBinder never sends such ids, because it
            // routes only block 0 to this method.
            default:
                return null;
        }
    }

    /**
     * Returns a fresh list of new mapper instances on each call: one from the data-binding base
     * adapters library and eight others. The capacity of 9 matches the nine adds.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.global_search.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.scan_code.DataBinderMapperImpl());
        result.add(new kz.garroro.pcm.DataBinderMapperImpl());
        return result;
    }

    /**
     * The view must be the root inflated from layoutId and must carry that layout's tag string. A
     * null tag throws RuntimeException and a wrong tag throws IllegalArgumentException, while a
     * layoutId missing from layoutIds returns null without the view being read.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Converts the R.layout id to a local id. For a layout this mapper does not own, get
        // yields 0, the check below fails and the method returns null at its end.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read before either switch. A null tag is rejected here, and a non-null
            // one is compared with the expected string inside the matching case.
            Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Layouts are dispatched in blocks of 50
            int block = (localizedLayoutId - 1) / 50;
            // Integer division groups local ids into blocks: 1 to 50 give 0, 51 to 100 give 1, and
            // 101 gives 2. For example, id 33 gives 32 / 50 = 0 and goes to
            // createFirstBlockBinding, while id 83 gives 82 / 50 = 1 and stays in the switch
            // below.
            if (block == 0) {
                return createFirstBlockBinding(localizedLayoutId, view, tag);
            }
            // Every case here is for a local id from 51 to 101, since block 0 has already
            // returned. The tag rule matches createFirstBlockBinding: only the layout's "_0" tag
            // string is accepted, and anything else throws with the tag received.
            switch(localizedLayoutId) {
                case  LAYOUT_PAYMENTSMAINSERVICESSERVICEITEM: {
                    if ("layout/payments_main_services_service_item_0".equals(tag)) {
                        return new SearchHistoryItemBinding(view, 0);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_services_service_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSMAINSUBSCRIPTIONITEM2: {
                    if ("layout/payments_main_subscription_item2_0".equals(tag)) {
                        return new SubscriptionItemBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_subscription_item2 is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSMAINSUBSCRIPTIONMENUDIALOG: {
                    if ("layout/payments_main_subscription_menu_dialog_0".equals(tag)) {
                        return new InfoRowDetailBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_subscription_menu_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSMAINSUBSCRIPTIONREDIRECTITEM: {
                    if ("layout/payments_main_subscription_redirect_item_0".equals(tag)) {
                        return new ItemLinkBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_subscription_redirect_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSMAINSUBSCRIPTIONRENAMEFRAGMENT: {
                    if ("layout/payments_main_subscription_rename_fragment_0".equals(tag)) {
                        return new FormBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_subscription_rename_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSMAINTABFRAGMENT: {
                    if ("layout/payments_main_tab_fragment_0".equals(tag)) {
                        return new PagerBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_main_tab_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSPROCESSACCOUNTERROR: {
                    if ("layout/payments_process_account_error_0".equals(tag)) {
                        return new FlowStepBinding(view, 4);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_account_error is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSPROCESSACCOUNTFIELD: {
                    if ("layout/payments_process_account_field_0".equals(tag)) {
                        return new ArrestedScreenBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_account_field is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSPROCESSACCOUNTSELECTITEM: {
                    if ("layout/payments_process_account_select_item_0".equals(tag)) {
                        // AccountSelectItemBinding serves two layouts: 0 here and 1 for
                        // payments_select_list_item.
                        return new AccountSelectItemBinding(view, 0);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_account_select_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSPROCESSAUTHORIZEPAGEFRAGMENT: {
                    if ("layout/payments_process_authorize_page_fragment_0".equals(tag)) {
                        return new ButtonLayoutBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_authorize_page_fragment is invalid. Received: " + tag);
                }
                // The bill calculations fragment and its redesign map to different classes,
                // ScrollTextBindingImpl and NavBarBindingImpl, so the two tags cannot share a
                // case.
                case  LAYOUT_PAYMENTSPROCESSBILLCALCULATIONSFRAGMENT: {
                    if ("layout/payments_process_bill_calculations_fragment_0".equals(tag)) {
                        return new ScrollTextBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_bill_calculations_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSPROCESSBILLCALCULATIONSFRAGMENTREDESIGN: {
                    if ("layout/payments_process_bill_calculations_fragment_redesign_0".equals(tag)) {
                        return new NavBarBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_bill_calculations_fragment_redesign is invalid. Received: " + tag);
                }
                // The three bill details layouts (plain, _new and _redesign) each map to their own
                // class: PaymentDetailsBinding, FeeFormBinding and TransferFormBinding.
                case  LAYOUT_PAYMENTSPROCESSBILLDETAILSFRAGMENT: {
                    if ("layout/payments_process_bill_details_fragment_0".equals(tag)) {
                        return new PaymentDetailsBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_bill_details_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSPROCESSBILLDETAILSFRAGMENTNEW: {
                    if ("layout/payments_process_bill_details_fragment_new_0".equals(tag)) {
                        return new FeeFormBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_bill_details_fragment_new is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSPROCESSBILLDETAILSFRAGMENTREDESIGN: {
                    if ("layout/payments_process_bill_details_fragment_redesign_0".equals(tag)) {
                        return new TransferFormBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_bill_details_fragment_redesign is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSPROCESSERRORVIEWFRAGMENT: {
                    if ("layout/payments_process_error_view_fragment_0".equals(tag)) {
                        return new SimpleTextBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_error_view_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSPROCESSLASTPAIDCOUNTERITEM: {
                    if ("layout/payments_process_last_paid_counter_item_0".equals(tag)) {
                        return new HeaderBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_last_paid_counter_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSPROCESSOPTIONDETAILSFRAGMENT: {
                    if ("layout/payments_process_option_details_fragment_0".equals(tag)) {
                        return new ScrollFormBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_option_details_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSPROCESSPAGEFRAGMENT: {
                    if ("layout/payments_process_page_fragment_0".equals(tag)) {
                        return new DetailBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_page_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSPROCESSSELECTABLEVALUEVIEW: {
                    if ("layout/payments_process_selectable_value_view_0".equals(tag)) {
                        // PaymentBinding with integer 3, the last of its three layouts.
                        return new PaymentBinding(view, 3);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_selectable_value_view is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSPROCESSSUGGESTABLEVIEW: {
                    if ("layout/payments_process_suggestable_view_0".equals(tag)) {
                        return new OptionItemBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_process_suggestable_view is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSREGIONSLISTFRAGMENT: {
                    if ("layout/payments_regions_list_fragment_0".equals(tag)) {
                        return new ItemPreviewBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_regions_list_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSSELECTLISTDIVIDERITEM: {
                    if ("layout/payments_select_list_divider_item_0".equals(tag)) {
                        // LayoutBinding with integer 6; the empty item below uses 7.
                        return new LayoutBinding(view, 6);
                    }
                    throw new IllegalArgumentException("The tag for payments_select_list_divider_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSSELECTLISTEMPTYITEM: {
                    if ("layout/payments_select_list_empty_item_0".equals(tag)) {
                        // LayoutBinding with integer 7.
                        return new LayoutBinding(view, 7);
                    }
                    throw new IllegalArgumentException("The tag for payments_select_list_empty_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSSELECTLISTFRAGMENT: {
                    if ("layout/payments_select_list_fragment_0".equals(tag)) {
                        return new EditorBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_select_list_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSSELECTLISTITEM: {
                    if ("layout/payments_select_list_item_0".equals(tag)) {
                        // AccountSelectItemBinding with integer 1.
                        return new AccountSelectItemBinding(view, 1);
                    }
                    throw new IllegalArgumentException("The tag for payments_select_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSSELECTLISTLINKITEM: {
                    if ("layout/payments_select_list_link_item_0".equals(tag)) {
                        return new PaymentItemBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_select_list_link_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSSELECTLISTTEXTNOTFOUNDITEM: {
                    if ("layout/payments_select_list_text_not_found_item_0".equals(tag)) {
                        // TransferStepsBinding with integer 2, the second of its two uses.
                        return new TransferStepsBinding(view, 2);
                    }
                    throw new IllegalArgumentException("The tag for payments_select_list_text_not_found_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSSELECTLISTTITLEITEM: {
                    if ("layout/payments_select_list_title_item_0".equals(tag)) {
                        return new ItemTitleBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_select_list_title_item is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSSTICKYHEADERPLAIN: {
                    if ("layout/payments_sticky_header_plain_0".equals(tag)) {
                        return new TitleOnlyBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_sticky_header_plain is invalid. Received: " + tag);
                }
                // The subscriptions fragment returns SubscriptionsBinding directly, while its
                // redesign below is assembled view by view.
                case  LAYOUT_PAYMENTSSUBSCRIPTIONSFRAGMENT: {
                    if ("layout/payments_subscriptions_fragment_0".equals(tag)) {
                        return new SubscriptionsBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_subscriptions_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSSUBSCRIPTIONSFRAGMENTREDESIGN: {
                    if ("layout/payments_subscriptions_fragment_redesign_0".equals(tag)) {
                        // Built by hand like the dialog cases in block 0, but with more positions.
                        // F0 gets the count 8 and SubscriptionsRedesignBinding.viewIds, and
                        // indices 0 to 7 are read. Each cast must match the view at that index, or
                        // a ClassCastException is thrown while binding.
                        Object[] boundViews = ViewDataBinding.F0(view, 8, SubscriptionsRedesignBinding.viewIds);
                        NestedScrollView scrollView = (NestedScrollView) boundViews[2];
                        DsIsland island = (DsIsland) boundViews[3];
                        DsSkeletonList skeletonList = (DsSkeletonList) boundViews[6];
                        DsUnavailable unavailable = (DsUnavailable) boundViews[7];
                        PcmWidget pcmWidget = (PcmWidget) boundViews[4];
                        DsSearchBar searchBar = (DsSearchBar) boundViews[1];
                        SubscriptionsWidgetRedesign subscriptionsWidget = (SubscriptionsWidgetRedesign) boundViews[5];
                        DsPullRefresh pullRefresh = (DsPullRefresh) boundViews[0];
                        // The constructor arguments do not follow index order: scrollView is index
                        // 2, skeletonList 6, unavailable 7, pcmWidget 4, searchBar 1,
                        // subscriptionsWidget 5 and pullRefresh 0. Moving a view within viewIds
                        // means updating both its cast index and its argument position.
                        SubscriptionsRedesignBinding binding = new SubscriptionsRedesignBinding(view, scrollView, skeletonList, unavailable, pcmWidget, searchBar, subscriptionsWidget, pullRefresh);
                        binding.dirtyFlags = -1L;
                        // Clears the tag on rootLayout after construction and before the root view
                        // is tagged with the binding.
                        binding.rootLayout.setTag(null);
                        // Stores the binding on the root view under the numeric key 2131362356
                        // with setTag(int, Object). The cases for ids 83, 84 and 96 use the same
                        // key, whereas the hand-built cases in block 0 call setRootTag.
                        view.setTag(2131362356, binding);
                        // Closes the same way as the other hand-built cases: the flags go from -1L
                        // to 1L under the binding's lock, requestRebind is called, and only then
                        // is the binding returned.
                        synchronized (binding) {
                            binding.dirtyFlags = 1L;
                        }
                        binding.requestRebind();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for payments_subscriptions_fragment_redesign is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSSWIPERECYCLER: {
                    if ("layout/payments_swipe_recycler_0".equals(tag)) {
                        // Six positions, indices 0 to 5, are read from F0's result with
                        // RefreshListBindingImpl.viewIds. Index 0 must be the SwipeRefreshLayout,
                        // 1 the RecyclerView, 2, 4 and 5 FrameLayouts, and 3 a ProgressBar.
                        Object[] boundViews = ViewDataBinding.F0(view, 6, RefreshListBindingImpl.viewIds);
                        FrameLayout frameLayout = (FrameLayout) boundViews[5];
                        FrameLayout secondFrameLayout = (FrameLayout) boundViews[2];
                        FrameLayout thirdFrameLayout = (FrameLayout) boundViews[4];
                        ProgressBar progressBar = (ProgressBar) boundViews[3];
                        RecyclerView recyclerView = (RecyclerView) boundViews[1];
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) boundViews[0];
                        // Argument order again differs from index order. The FrameLayouts go in as
                        // indices 5, 2 and 4, followed by the RecyclerView at 1 and the
                        // SwipeRefreshLayout at 0. Because the three FrameLayouts share a type,
                        // swapping two of them would still compile but would bind the wrong view.
                        RefreshListBindingImpl binding = new RefreshListBindingImpl(view, frameLayout, secondFrameLayout, thirdFrameLayout, recyclerView, swipeRefreshLayout);
                        binding.dirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        // Same numeric key as the redesigned subscriptions case.
                        view.setTag(2131362356, binding);
                        synchronized (binding) {
                            binding.dirtyFlags = 1L;
                        }
                        binding.requestRebind();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for payments_swipe_recycler is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSTOOLTIPDIALOG: {
                    if ("layout/payments_tooltip_dialog_0".equals(tag)) {
                        // Five positions: AppCompatImageViews at 3 and 2, a FrameLayout at 4, a
                        // LinearLayout at 1 and the root FrameLayout at 0. They are passed to the
                        // constructor in that order.
                        Object[] boundViews = ViewDataBinding.F0(view, 5, IconPairBindingImpl.viewIds);
                        AppCompatImageView imageView = (AppCompatImageView) boundViews[3];
                        AppCompatImageView secondImageView = (AppCompatImageView) boundViews[2];
                        FrameLayout frameLayout = (FrameLayout) boundViews[4];
                        LinearLayout linearLayout = (LinearLayout) boundViews[1];
                        FrameLayout rootFrameLayout = (FrameLayout) boundViews[0];
                        IconPairBindingImpl binding = new IconPairBindingImpl(view, imageView, secondImageView, frameLayout, linearLayout, rootFrameLayout);
                        binding.dirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        view.setTag(2131362356, binding);
                        synchronized (binding) {
                            binding.dirtyFlags = 1L;
                        }
                        binding.requestRebind();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for payments_tooltip_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_PAYMENTSUPDATEAPPFRAGMENT: {
                    if ("layout/payments_update_app_fragment_0".equals(tag)) {
                        return new ActionTextBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for payments_update_app_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_REGIONLISTERRORITEM: {
                    if ("layout/region_list_error_item_0".equals(tag)) {
                        // RetryItemBinding with integer 2, the last of its three uses.
                        return new RetryItemBinding(view, 2);
                    }
                    throw new IllegalArgumentException("The tag for region_list_error_item is invalid. Received: " + tag);
                }
                case  LAYOUT_REGIONLISTITEM: {
                    if ("layout/region_list_item_0".equals(tag)) {
                        // GlobalSearchHistoryBinding with integer 3, the last of its four layouts.
                        return new GlobalSearchHistoryBinding(view, 3);
                    }
                    throw new IllegalArgumentException("The tag for region_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_REGIONLISTLOADINGITEM: {
                    if ("layout/region_list_loading_item_0".equals(tag)) {
                        // LayoutBinding with integer 8, the highest of its eight uses.
                        return new LayoutBinding(view, 8);
                    }
                    throw new IllegalArgumentException("The tag for region_list_loading_item is invalid. Received: " + tag);
                }
                // The common debt widget and its redesign map to separate classes,
                // PaymentDetailsBinding2 and PaymentFormBinding.
                case  LAYOUT_WIDGETCOMMONDEBT: {
                    if ("layout/widget_common_debt_0".equals(tag)) {
                        return new PaymentDetailsBinding2(view);
                    }
                    throw new IllegalArgumentException("The tag for widget_common_debt is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETCOMMONDEBTREDESIGN: {
                    if ("layout/widget_common_debt_redesign_0".equals(tag)) {
                        return new PaymentFormBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for widget_common_debt_redesign is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETLOCATIONFIELDSPINNERPARKINGZONEITEM: {
                    if ("layout/widget_location_field_spinner_parking_zone_item_0".equals(tag)) {
                        return new ItemRowBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for widget_location_field_spinner_parking_zone_item is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETMULTISELECT: {
                    if ("layout/widget_multi_select_0".equals(tag)) {
                        return new ItemTitleBinding2(view);
                    }
                    throw new IllegalArgumentException("The tag for widget_multi_select is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETMULTISELECTV2DETAILSITEM: {
                    if ("layout/widget_multi_select_v2_details_item_0".equals(tag)) {
                        return new ItemTwoTextBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for widget_multi_select_v2_details_item is invalid. Received: " + tag);
                }
                // The v2 multi-select item returns CheckableItemBinding directly, while the v3
                // item below is assembled from fourteen views.
                case  LAYOUT_WIDGETMULTISELECTV2ITEM: {
                    if ("layout/widget_multi_select_v2_item_0".equals(tag)) {
                        return new CheckableItemBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for widget_multi_select_v2_item is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETMULTISELECTV2ITEMINFO: {
                    if ("layout/widget_multi_select_v2_item_info_0".equals(tag)) {
                        return new TextPairBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for widget_multi_select_v2_item_info is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETMULTISELECTV3ITEM: {
                    if ("layout/widget_multi_select_v3_item_0".equals(tag)) {
                        // The largest hand-built case. F0 is given 14 and
                        // CheckableRowBindingImpl.viewIds, and every index from 0 to 13 is cast.
                        // The types are mixed (TextView, AppCompatCheckBox, LinearLayout, plain
                        // View and AppCompatTextView), so each cast must follow the view at its
                        // index exactly.
                        Object[] boundViews = ViewDataBinding.F0(view, 14, CheckableRowBindingImpl.viewIds);
                        TextView textView7 = (TextView) boundViews[7];
                        TextView textView6 = (TextView) boundViews[6];
                        AppCompatCheckBox checkBox = (AppCompatCheckBox) boundViews[8];
                        LinearLayout layout5 = (LinearLayout) boundViews[5];
                        View view4 = (View) boundViews[4];
                        LinearLayout layout0 = (LinearLayout) boundViews[0];
                        TextView textView1 = (TextView) boundViews[1];
                        LinearLayout layout10 = (LinearLayout) boundViews[10];
                        View view9 = (View) boundViews[9];
                        TextView textView11 = (TextView) boundViews[11];
                        LinearLayout layout3 = (LinearLayout) boundViews[3];
                        LinearLayout layout2 = (LinearLayout) boundViews[2];
                        View view13 = (View) boundViews[13];
                        AppCompatTextView appCompatTextView = (AppCompatTextView) boundViews[12];
                        // By index, the arguments run 7, 6, 8, 5, 4, 0, 1, 10, 9, 11, 3, 13, 12.
                        // Any reordering in the constructor must be mirrored here: several
                        // neighbours share a type, so a swap would compile yet bind the wrong
                        // view.
                        CheckableRowBindingImpl binding = new CheckableRowBindingImpl(view, textView7, textView6, checkBox, layout5, view4, layout0, textView1, layout10, view9,
                                textView11, layout3, view13, appCompatTextView);
                        binding.dirtyFlags = -1L;
                        binding.rootLayout.setTag(null);
                        // Uses the same fixed key as the other hand-built cases in this switch.
                        view.setTag(2131362356, binding);
                        synchronized (binding) {
                            binding.dirtyFlags = 1L;
                        }
                        binding.requestRebind();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for widget_multi_select_v3_item is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETMULTISELECTV3ITEMINFO: {
                    if ("layout/widget_multi_select_v3_item_info_0".equals(tag)) {
                        return new DoubleTextBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for widget_multi_select_v3_item_info is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETSELECT: {
                    if ("layout/widget_select_0".equals(tag)) {
                        return new ImageTextBindingImpl(view);
                    }
                    throw new IllegalArgumentException("The tag for widget_select is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETTICKETSELECT: {
                    if ("layout/widget_ticket_select_0".equals(tag)) {
                        // widget_ticket_select is the fifth layout with an array constructor. Its
                        // single root is wrapped, so both getDataBinder overloads end in
                        // ImageTextViewBindingImpl with a View array.
                        return new ImageTextViewBindingImpl(new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for widget_ticket_select is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETTICKETSELECTITEM: {
                    if ("layout/widget_ticket_select_item_0".equals(tag)) {
                        return new TransfersItemBinding(view, 0);
                    }
                    throw new IllegalArgumentException("The tag for widget_ticket_select_item is invalid. Received: " + tag);
                }
                case  LAYOUT_WIDGETTICKETSELECTLISTDIALOG: {
                    if ("layout/widget_ticket_select_list_dialog_0".equals(tag)) {
                        return new ListCardBinding(view);
                    }
                    throw new IllegalArgumentException("The tag for widget_ticket_select_list_dialog is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for a layout missing from layoutIds. Every mapped local id, from 1 to 101,
        // returns a binding or throws before this line.
        return null;
    }

    /**
     * Multi-root variant: views holds the roots for one layout, and the tag of the first root
     * alone decides the outcome.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // An empty array has no first root to read a tag from, so it yields null before layoutIds
        // is consulted.
        if(views.length == 0) {
            return null;
        }
        // Same lookup as the single-view overload; a layout this mapper does not own gives 0 and
        // falls through to null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first root's tag is checked; the other roots in the array are passed to the
            // constructor unchecked.
            Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Only five layouts have cases here: payment_bill_layout, payment_categories_widget,
            // payment_subscriptions_widget, payments_detailed_info_layout and
            // widget_ticket_select. Any other local id, even one present in layoutIds, skips the
            // switch and returns null. There is no block split here.
            switch(localizedLayoutId) {
                case LAYOUT_PAYMENTBILLLAYOUT: {
                    if ("layout/payment_bill_layout_0".equals(tag)) {
                        // The caller's array is handed to the constructor as given. The
                        // single-view overload reaches this same constructor with a one-element
                        // array.
                        return new ExpandableBlockBinding(views);
                    }
                    throw new IllegalArgumentException("The tag for payment_bill_layout is invalid. Received: " + tag);
                }
                case LAYOUT_PAYMENTCATEGORIESWIDGET: {
                    if ("layout/payment_categories_widget_0".equals(tag)) {
                        return new GridButtonsBinding(views);
                    }
                    throw new IllegalArgumentException("The tag for payment_categories_widget is invalid. Received: " + tag);
                }
                case LAYOUT_PAYMENTSSUBSCRIPTIONSWIDGET: {
                    if ("layout/payment_subscriptions_widget_0".equals(tag)) {
                        return new DoubleLayoutBindingImpl(views);
                    }
                    throw new IllegalArgumentException("The tag for payment_subscriptions_widget is invalid. Received: " + tag);
                }
                case LAYOUT_PAYMENTSDETAILEDINFOLAYOUT: {
                    if ("layout/payments_detailed_info_layout_0".equals(tag)) {
                        return new ListItemBinding(views);
                    }
                    throw new IllegalArgumentException("The tag for payments_detailed_info_layout is invalid. Received: " + tag);
                }
                case LAYOUT_WIDGETTICKETSELECT: {
                    if ("layout/widget_ticket_select_0".equals(tag)) {
                        return new ImageTextViewBindingImpl(views);
                    }
                    throw new IllegalArgumentException("The tag for widget_ticket_select is invalid. Received: " + tag);
                }
            }
        }
        // Covers both layouts this mapper does not own and owned layouts that have no array
        // constructor.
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
