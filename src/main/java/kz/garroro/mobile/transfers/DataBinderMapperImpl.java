/*
 * Turns the root view, or views, of an inflated layout into the matching ViewDataBinding for this
 * module's layouts, answering the data binding library through the DataBinderMapper methods. A
 * layout resource id is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1 to
 * 66. That index picks one of two switch methods, and each case checks that the view's tag equals
 * a fixed "layout/<name>_0" string before it builds a binding. Most layouts need one constructor
 * call, while eight are built here from an Object array of child views that are cast slot by slot,
 * then marked dirty and invalidated. Ids not in the table yield null, and collectDependencies
 * names the other modules' mappers.
 */
package kz.garroro.mobile.transfers;

import app.ui.binding3.LayoutBinding;

import app.ui.binding4.StatusTextBinding;
import app.ui.binding4.FlowStepBinding;
import app.ui.binding4.GlobalSearchHistoryBinding;
import app.ui.binding4.TransfersItemBinding;

import app.databinding.SwitchableBinding;
import app.databinding.TransferStepsBinding;
import app.databinding.SearchResultBinding;
import app.databinding.PaymentBinding;

import app.binding2.BillLayoutBindingImpl;
import app.binding2.MultiCurrencyTransferBindingImpl;
import app.binding2.BillListBindingImpl;
import app.binding2.CardNumberBindingImpl;
import app.binding2.ActionButtonBindingImpl;
import app.binding2.ActionRowBinding;
import app.binding2.TransferItemBinding;
import app.binding2.CardNumberLayoutBinding;
import app.binding2.TransferScreenLayoutBinding;
import app.binding2.ImageStackLayoutBinding;
import app.binding2.TabsLayoutBinding;
import app.binding2.ActionItemLayoutBinding;
import app.binding2.DetailsLayoutBinding;
import app.binding2.SearchAndTransferBinding;
import app.binding2.HistoryFilterBinding;
import app.binding2.FilterSheetBinding;
import app.binding2.TransferHistoryItemBinding;
import app.binding2.TransferItemBinding2;
import app.binding2.TransfersFragmentBindingImpl;
import app.binding2.CardRowBindingImpl;
import app.binding2.PagerBindingImpl;
import app.binding2.AmountInputBindingImpl;
import app.binding2.CurrencyAmountBindingImpl;
import app.binding2.CurrencyTransferImplBinding;
import app.binding2.ListPanelImplBinding;
import app.binding2.ArrestedBannerBinding2;
import app.binding2.RecipientFormImplBinding;
import app.binding2.EditTextInputBinding;
import app.binding2.IconRowBinding;
import app.binding2.TextInputRowBinding;
import app.binding2.IconTextRowBinding;
import app.binding2.ProgressListBinding;
import app.binding2.SmpCardRecipientBinding;
import app.binding2.SmpPhoneRecipientBinding;
import app.binding2.ScrollFormImplBinding;
import app.binding2.ListFooterBinding;
import app.binding2.ProfileHeaderBindingImpl;
import app.binding2.ActionButtonBindingImpl2;
import app.binding2.AmountInputBindingImpl2;
import app.binding2.InfoBannerBindingImpl;
import app.binding2.SummaryBindingImpl;
import app.binding2.CardTargetBindingImpl;
import app.binding2.TransferFormBindingImpl;
import app.binding2.TransfersBillBindingImpl;
import app.binding2.IconTextBindingImpl;
import app.binding2.FormFieldsBinding;
import app.binding2.HeaderBindingImpl;
import app.binding2.RecyclerPanelBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import java.util.ArrayList;
import java.util.List;

import kz.garroro.mobile.core_common.view.fields.MaskedEditTextField;
import kz.garroro.mobile.core_common.view.fields.TextField;
import kz.garroro.mobile.core_common.view.widgets.NumericEditText;
import kz.garroro.mobile.transfers.common.MultilineMessageTextInputLayout;
import kz.garroro.mobile.transfers.international.view.MultiCurrencyExchangeWidget;
import kz.garroro.mobile.transfers.main.views.SubscriptionListWidget;
import kz.garroro.mobile.transfers.main.views.TransfersWidget;
import kz.garroro.mobile.transfers.process.steps.widgets.MultiCurrencyDomesticWidget;
import kz.garroro.mobile.transfers.process.views.CardNumberField;
import kz.garroro.mobile.transfers.process.views.MessageWidget;
import kz.garroro.mobile.transfers.process.views.VectorWidget;

/**
 * The table, the dispatch methods and the tag strings must agree with each other. A local index
 * added to the table needs a case in the switch method for its group and a tag literal that
 * matches the layout's root tag, or getDataBinder silently returns null or throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // maps layout resource ids to local layout indexes
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(66);

    static {
        // Local indexes run from 1 to 66 in ascending order of resource id, with no gaps or
        // repeats. The value 0 is never stored, so 0 from SparseIntArray.get is free to mean "not
        // one of this module's layouts". The capacity 66 passed to the constructor equals the
        // number of put calls.
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558514, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558532, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558718, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559138, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559140, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559148, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559150, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559151, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559152, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559153, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559154, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559156, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559158, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559160, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559161, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559163, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559165, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559167, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559168, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559169, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559170, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559171, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559173, 23);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559174, 24);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559176, 25);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559178, 26);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559179, 27);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559180, 28);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559181, 29);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559182, 30);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559186, 31);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559187, 32);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559190, 33);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559191, 34);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559192, 35);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559193, 36);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559194, 37);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559195, 38);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559196, 39);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559198, 40);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559199, 41);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559200, 42);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559201, 43);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559202, 44);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559204, 45);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559206, 46);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559208, 47);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559209, 48);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559210, 49);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559211, 50);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559212, 51);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559213, 52);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559214, 53);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559215, 54);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559217, 55);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559218, 56);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559219, 57);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559221, 58);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559222, 59);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559223, 60);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559224, 61);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559225, 62);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559226, 63);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559228, 64);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559230, 65);
        // 66 is the highest local index. It falls in the second group of fifty (indexes 51 to 66),
        // which internalGetDataBinder1 covers case by case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131559234, 66);
    }

    /**
     * Builds a new list of ten mapper instances on every call, one per dependency module plus the
     * library's baseAdapters mapper. Nothing is cached, so the caller owns the returned list.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The initial capacity of 10 matches the ten add calls below, so the list never has to
        // grow.
        ArrayList<DataBinderMapper> result = new ArrayList<>(10);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
        result.add(new kz.garroro.domestic_transfers.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.calendar.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.international_transfers.DataBinderMapperImpl());
        result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
        result.add(new kz.garroro.pcm.DataBinderMapperImpl());
        return result;
    }

    /**
     * Single-root lookup. It resolves the resource id to a local index, checks that the view
     * carries a tag, and hands off to the switch method for the index's group of fifty. The
     * component argument is ignored on this path.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key it does not hold. Every layout id from another
        // module therefore comes back as 0 here.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only positive indexes belong to this module. Anything else falls through to the null
        // return at the end, and the view's tag is never read.
        if (localizedLayoutId > 0) {
            // The tag is read once and passed down. The per-case checks compare this captured
            // value, not whatever the view holds later.
            Object tag = view.getTag();
            if (tag != null) {
                // layouts are handled in groups of 50
                switch ((localizedLayoutId - 1) / 50) {
                    // Indexes 1 to 50 give (i - 1) / 50 = 0. For example, resource id 2131559138
                    // maps to 4, then (4 - 1) / 50 = 0, and internalGetDataBinder0 builds
                    // FlowStepBinding once the tag is "layout/transfer_button_0". Index 50 gives
                    // 49 / 50 = 0, so it still lands here.
                    case 0:
                        return internalGetDataBinder0(localizedLayoutId, view, tag);
                    // Indexes 51 to 66 give 1. For example, 2131559217 maps to 55, then 54 / 50 =
                    // 1. Note that this method takes the view before the index, the reverse of
                    // internalGetDataBinder0.
                    case 1:
                        return internalGetDataBinder1(view, localizedLayoutId, tag);
                    // The table's highest index, 66, yields group 1, so any group of 2 or more
                    // returns null rather than throwing.
                    default:
                        return null;
                }
            } else {
                // Thrown only for ids this module knows. An untagged view paired with a foreign
                // layout id takes the null path instead.
                throw new RuntimeException("view must have a tag");
            }
        } else {
            // A null result here tells the caller that this mapper does not own the layout id.
            return null;
        }
    }

    /**
     * Multi-root lookup. Only layouts whose binding constructor takes a View array are served
     * here. The component argument is unused, as in the single-view overload.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // With no views there is no tag to check, so the method returns null before the table is
        // consulted, even for a known layout id.
        if (views.length == 0) {
            return null;
        }
        // Uses the same table as the single-view overload, so an index here means the same layout
        // in both methods.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Ids from other modules give 0 from the lookup and return null without touching the
        // views.
        if (localizedLayoutId <= 0) {
            return null;
        }
        // Only the first view's tag is checked. The other roots in the array are passed to the
        // constructor unchecked.
        Object tag = views[0].getTag();
        if (tag != null) {
            // Of the 66 indexes, only 3 and 23 have multi-root bindings. Their single-view cases
            // build the same classes from a one-element array.
            switch (localizedLayoutId) {
                // Index 3 builds IconTextBindingImpl from the full array, which matches what case
                // 3 of internalGetDataBinder0 does with a single view.
                case 3:
                    if ("layout/layout_transfer_international_recipient_0".equals(tag)) {
                        // The whole views array is handed over, including the roots whose tags
                        // were never checked.
                        return new IconTextBindingImpl(views);
                    }
                    throw new IllegalArgumentException("The tag for layout_transfer_international_recipient is invalid. Received: " + tag);
                // Index 23 builds BillListBindingImpl, which mirrors case 23 of
                // internalGetDataBinder0.
                case 23:
                    if ("layout/transfers_bill_layout_0".equals(tag)) {
                        return new BillListBindingImpl(views);
                    }
                    throw new IllegalArgumentException("The tag for transfers_bill_layout is invalid. Received: " + tag);
                // Any other known index returns null here, even though the single-view path would
                // build a binding for it.
                default:
                    return null;
            }
        } else {
            // Thrown when the first root has no tag, but only after the layout id has been found
            // in the table.
            throw new RuntimeException("view must have a tag");
        }
    }

    /**
     * Builds the binding for local indexes 1 to 50. Unlike internalGetDataBinder1, it is public
     * and static, and it takes the index before the view. Every case follows the same order:
     * compare the tag with the layout's literal, throw if it differs, then construct. An index
     * with no case returns null.
     */
    public static ViewDataBinding internalGetDataBinder0(int internalId, View view, Object tag) {
        ViewDataBinding result = null;
        switch (internalId) {
            // The literal is the receiver of equals, so a null or non-String tag counts as a
            // mismatch and is not a crash. The exception message appends the tag through string
            // concatenation, which prints "null" for a null tag.
            case 1:
                if (!"layout/common_masked_edittext_inputlayout_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for common_masked_edittext_inputlayout_widget is invalid. Received: " + tag);
                }
                // Case 1 is one of the plain cases: after the tag check, the view alone goes to
                // the binding constructor, which reads its own child views.
                result = new FormFieldsBinding(view);
                break;
            case 2:
                if (!"layout/cvv_explain_popup_dialog_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for cvv_explain_popup_dialog is invalid. Received: " + tag);
                }
                result = new HeaderBindingImpl(view);
                break;
            // Case 3 wraps the single view in a one-element array so that it can reuse the array
            // constructor the multi-root path calls.
            case 3: {
                if (!"layout/layout_transfer_international_recipient_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for layout_transfer_international_recipient is invalid. Received: " + tag);
                }
                Object layoutInfo = IconTextBindingImpl.layoutInfo;
                // The array holds only the one root that was checked against the tag above.
                View[] views = {view};
                result = new IconTextBindingImpl(views);
                break;
            }
            case 4:
                if (!"layout/transfer_button_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfer_button is invalid. Received: " + tag);
                }
                // FlowStepBinding serves three layouts, indexes 4, 11 and 16. They differ only in
                // the integer passed after the view: 5, 6 and 7.
                result = new FlowStepBinding(view, 5);
                break;
            case 5:
                if (!"layout/transfer_empty_item_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfer_empty_item is invalid. Received: " + tag);
                }
                // SwitchableBinding takes a second integer argument, 1 here. This file uses it for
                // no other layout.
                result = new SwitchableBinding(view, 1);
                break;
            case 6:
                if (!"layout/transfer_info_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfer_info is invalid. Received: " + tag);
                }
                // TransferStepsBinding is reused for indexes 6, 15 and 51, with second arguments
                // 3, 4 and 5. Changing one of these integers changes which of that class's layouts
                // is built.
                result = new TransferStepsBinding(view, 3);
                break;
            case 7:
                if (!"layout/transfer_international_select_bank_dialog_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfer_international_select_bank_dialog is invalid. Received: " + tag);
                }
                result = new RecyclerPanelBinding(view);
                break;
            case 8:
                if (!"layout/transfer_international_select_country_dialog_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfer_international_select_country_dialog is invalid. Received: " + tag);
                }
                result = new ListPanelImplBinding(view);
                break;
            case 9:
                if (!"layout/transfer_international_tab_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfer_international_tab_widget is invalid. Received: " + tag);
                }
                // Case 9 is again the plain pattern, with one constructor call and no further
                // setup here.
                result = new RecipientFormImplBinding(view);
                break;
            case 10:
                if (!"layout/transfer_multiline_textinputlayout_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfer_multiline_textinputlayout_widget is invalid. Received: " + tag);
                }
                result = new TextInputRowBinding(view);
                break;
            case 11:
                if (!"layout/transfer_receipt_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfer_receipt is invalid. Received: " + tag);
                }
                result = new FlowStepBinding(view, 6);
                break;
            case 12:
                if (!"layout/transfer_smp_banks_dialog_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfer_smp_banks_dialog is invalid. Received: " + tag);
                }
                // Case 12 builds ProgressListBinding directly from the view. Any child lookup
                // happens in that constructor, not in this method.
                result = new ProgressListBinding(view);
                break;
            case 13:
                if (!"layout/transfer_smp_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfer_smp_fragment is invalid. Received: " + tag);
                }
                result = new SmpCardRecipientBinding(view);
                break;
            case 14:
                if (!"layout/transfer_smp_tab_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfer_smp_tab_widget is invalid. Received: " + tag);
                }
                result = new SmpPhoneRecipientBinding(view);
                break;
            case 15:
                if (!"layout/transfer_status_info_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfer_status_info is invalid. Received: " + tag);
                }
                result = new TransferStepsBinding(view, 4);
                break;
            case 16:
                if (!"layout/transfer_subscription_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfer_subscription is invalid. Received: " + tag);
                }
                result = new FlowStepBinding(view, 7);
                break;
            case 17:
                if (!"layout/transfer_subscription_popup_dialog_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfer_subscription_popup_dialog is invalid. Received: " + tag);
                }
                result = new ProfileHeaderBindingImpl(view);
                break;
            case 18:
                if (!"layout/transfer_text_input_layout_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfer_text_input_layout_widget is invalid. Received: " + tag);
                }
                result = new AmountInputBindingImpl2(view);
                break;
            // Case 19 builds its binding here instead of in one constructor call. A 4-slot Object
            // array is obtained for the view, and each slot is cast to the type the layout puts
            // there.
            case 19: {
                if (!"layout/transfers_amount_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_amount_widget is invalid. Received: " + tag);
                }
                Object layoutInfo = SummaryBindingImpl.layoutInfo;
                // Slot numbers come from the layout, and the count of 4 covers slots 0 to 3. If a
                // view is added to or moved in the layout, the count and every index below must
                // change with it.
                Object[] bindings = ViewDataBinding.F0(view, 4, SummaryBindingImpl.layoutInfo);
                TextView textView2 = (TextView) bindings[2];
                // textView3 is not passed to the constructor, but its cast still runs. A slot of
                // the wrong type fails here with a ClassCastException.
                TextView textView3 = (TextView) bindings[3];
                TextView textView1 = (TextView) bindings[1];
                LinearLayout linearLayout0 = (LinearLayout) bindings[0];
                // The constructor arguments are positional: root linearLayout0 from slot 0, then
                // slot 2, then slot 1. Swapping two views of the same type compiles but binds the
                // wrong widgets.
                SummaryBindingImpl binding = new SummaryBindingImpl(view, linearLayout0, textView2, textView1);
                // Setting -1L first turns on every bit of the flag field before the rest of the
                // setup runs.
                binding.dirtyFlags = -1L;
                // Clears the tag on the binding's root layout field. The value checked above was
                // already captured in tag, so clearing it does not affect this call.
                binding.rootLayout.setTag(null);
                binding.J0(view);
                // The flag is narrowed to 1L while the method holds the binding's own monitor, the
                // same lock object that the other constructed cases use.
                synchronized (binding) {
                    binding.dirtyFlags = 1L;
                }
                // invalidateAll is the library method that marks the binding's expressions as
                // stale and requests a rebind.
                binding.invalidateAll();
                result = binding;
                break;
            }
            // Case 20 uses the same inline pattern with 17 slots, numbered 0 to 16. The ScrollView
            // root is at slot 0, and the NumericEditText is at slot 11.
            case 20: {
                if (!"layout/transfers_base_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_base_fragment is invalid. Received: " + tag);
                }
                Object layoutInfo = TransferFormBindingImpl.layoutInfo;
                // Every slot from 0 to 16 is cast, but only twelve views reach the constructor.
                // The remaining casts only confirm the slot types.
                Object[] bindings = ViewDataBinding.F0(view, 17, TransferFormBindingImpl.layoutInfo);
                NumericEditText editText11 = (NumericEditText) bindings[11];
                FrameLayout frameLayout10 = (FrameLayout) bindings[10];
                AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
                TextView textView16 = (TextView) bindings[16];
                TextView textView13 = (TextView) bindings[13];
                TextView textView14 = (TextView) bindings[14];
                TableLayout tableLayout12 = (TableLayout) bindings[12];
                MultilineMessageTextInputLayout messageLayout8 = (MultilineMessageTextInputLayout) bindings[8];
                MultiCurrencyExchangeWidget exchangeWidget9 = (MultiCurrencyExchangeWidget) bindings[9];
                ScrollView scrollView0 = (ScrollView) bindings[0];
                FrameLayout frameLayout2 = (FrameLayout) bindings[2];
                TextView textView3 = (TextView) bindings[3];
                Space space5 = (Space) bindings[5];
                Button button15 = (Button) bindings[15];
                FrameLayout frameLayout6 = (FrameLayout) bindings[6];
                TextView textView7 = (TextView) bindings[7];
                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                // The argument order has to match the TransferFormBindingImpl constructor exactly.
                // For example, frameLayout10 comes before the three TextViews and frameLayout2
                // comes after scrollView0.
                TransferFormBindingImpl binding = new TransferFormBindingImpl(view, editText11, frameLayout10, textView16, textView13,
                        textView14, messageLayout8, exchangeWidget9, scrollView0, frameLayout2, button15, frameLayout6);
                // This repeats case 19's sequence: all flags set, root tag cleared, the view
                // handed to J0, flags reset to 1L under the binding's lock, then invalidateAll.
                binding.dirtyFlags = -1L;
                binding.rootLayout.setTag(null);
                binding.J0(view);
                synchronized (binding) {
                    binding.dirtyFlags = 1L;
                }
                binding.invalidateAll();
                result = binding;
                break;
            }
            case 21:
                if (!"layout/transfers_bill_dialog_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_bill_dialog is invalid. Received: " + tag);
                }
                // Case 21 builds BillLayoutBindingImpl with a plain single-view constructor. The
                // multi-root BillListBindingImpl belongs to index 23, not to this case.
                result = new BillLayoutBindingImpl(view);
                break;
            case 22:
                if (!"layout/transfers_bill_dialog_details_item_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_bill_dialog_details_item is invalid. Received: " + tag);
                }
                // SearchResultBinding takes 2 as its second argument. This file uses it for no
                // other layout.
                result = new SearchResultBinding(view, 2);
                break;
            // Case 23 works like case 3. It wraps the root in a one-element array for
            // BillListBindingImpl's array constructor.
            case 23: {
                if (!"layout/transfers_bill_layout_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_bill_layout is invalid. Received: " + tag);
                }
                Object layoutInfo = BillListBindingImpl.layoutInfo;
                View[] views = {view};
                result = new BillListBindingImpl(views);
                break;
            }
            case 24:
                if (!"layout/transfers_bump_error_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_bump_error_fragment is invalid. Received: " + tag);
                }
                result = new ActionButtonBindingImpl(view);
                break;
            case 25:
                if (!"layout/transfers_common_bank_account_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_common_bank_account_widget is invalid. Received: " + tag);
                }
                result = new TransferItemBinding(view);
                break;
            case 26:
                if (!"layout/transfers_confirm_page_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_confirm_page_fragment is invalid. Received: " + tag);
                }
                result = new TransferScreenLayoutBinding(view);
                break;
            case 27:
                if (!"layout/transfers_contact_target_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_contact_target_widget is invalid. Received: " + tag);
                }
                // LayoutBinding serves indexes 27, 31, 34 and 44, with second arguments 9, 10, 11
                // and 12. Keep each layout paired with its own integer.
                result = new LayoutBinding(view, 9);
                break;
            case 28:
                if (!"layout/transfers_currency_switcher_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_currency_switcher_widget is invalid. Received: " + tag);
                }
                result = new TabsLayoutBinding(view);
                break;
            case 29:
                if (!"layout/transfers_domestic_card_account_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_domestic_card_account_widget is invalid. Received: " + tag);
                }
                result = new ActionItemLayoutBinding(view);
                break;
            case 30:
                if (!"layout/transfers_fee_calculation_details_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_fee_calculation_details_fragment is invalid. Received: " + tag);
                }
                result = new DetailsLayoutBinding(view);
                break;
            case 31:
                if (!"layout/transfers_history_search_empty_item_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_history_search_empty_item is invalid. Received: " + tag);
                }
                result = new LayoutBinding(view, 10);
                break;
            case 32:
                if (!"layout/transfers_international_bank_account_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_international_bank_account_widget is invalid. Received: " + tag);
                }
                // SearchAndTransferBinding is shared by indexes 32 and 39, which pass 0 and 1.
                result = new SearchAndTransferBinding(view, 0);
                break;
            case 33:
                if (!"layout/transfers_main_common_list_error_item_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_main_common_list_error_item is invalid. Received: " + tag);
                }
                // GlobalSearchHistoryBinding is built with 4 for index 33. This is its only use in
                // this file.
                result = new GlobalSearchHistoryBinding(view, 4);
                break;
            case 34:
                if (!"layout/transfers_main_common_list_loading_item_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_main_common_list_loading_item is invalid. Received: " + tag);
                }
                result = new LayoutBinding(view, 11);
                break;
            case 35:
                if (!"layout/transfers_main_history_filter_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_main_history_filter is invalid. Received: " + tag);
                }
                result = new HistoryFilterBinding(view);
                break;
            case 36:
                if (!"layout/transfers_main_history_filter_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_main_history_filter_fragment is invalid. Received: " + tag);
                }
                result = new FilterSheetBinding(view);
                break;
            case 37:
                if (!"layout/transfers_main_history_item_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_main_history_item is invalid. Received: " + tag);
                }
                result = new TransferHistoryItemBinding(view);
                break;
            case 38:
                if (!"layout/transfers_main_history_search_item_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_main_history_search_item is invalid. Received: " + tag);
                }
                result = new TransferItemBinding2(view);
                break;
            case 39:
                if (!"layout/transfers_main_item_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_main_item is invalid. Received: " + tag);
                }
                result = new SearchAndTransferBinding(view, 1);
                break;
            case 40:
                if (!"layout/transfers_main_manifest_list_error_item_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_main_manifest_list_error_item is invalid. Received: " + tag);
                }
                // PaymentBinding is shared by indexes 40 and 42, with second arguments 4 and 5.
                result = new PaymentBinding(view, 4);
                break;
            case 41: {
                if (!"layout/transfers_main_page_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_main_page_fragment is invalid. Received: " + tag);
                }
                Object layoutInfo = TransfersFragmentBindingImpl.layoutInfo;
                // Case 41 uses 7 slots. The SwipeRefreshLayout root is at slot 0 and the
                // NestedScrollView at slot 1, so the refresh layout wraps the scrolling content.
                Object[] bindings = ViewDataBinding.F0(view, 7, TransfersFragmentBindingImpl.layoutInfo);
                TransfersWidget transfersWidget2 = (TransfersWidget) bindings[2];
                LinearLayout linearLayout4 = (LinearLayout) bindings[4];
                LinearLayout linearLayout6 = (LinearLayout) bindings[6];
                Button button5 = (Button) bindings[5];
                NestedScrollView scrollView1 = (NestedScrollView) bindings[1];
                SubscriptionListWidget subscriptionWidget3 = (SubscriptionListWidget) bindings[3];
                SwipeRefreshLayout refreshLayout0 = (SwipeRefreshLayout) bindings[0];
                // All seven cast views are passed, in an order that differs from their slot
                // numbers. For example, slot 2 comes first and slot 0 comes last.
                TransfersFragmentBindingImpl binding = new TransfersFragmentBindingImpl(view, transfersWidget2, linearLayout4,
                        linearLayout6, button5, scrollView1, subscriptionWidget3, refreshLayout0);
                // The same dirty-flag, tag and invalidate sequence as case 19 follows.
                binding.dirtyFlags = -1L;
                binding.rootLayout.setTag(null);
                binding.J0(view);
                synchronized (binding) {
                    binding.dirtyFlags = 1L;
                }
                binding.invalidateAll();
                result = binding;
                break;
            }
            case 42:
                if (!"layout/transfers_main_subscription_list_error_item_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_main_subscription_list_error_item is invalid. Received: " + tag);
                }
                result = new PaymentBinding(view, 5);
                break;
            case 43:
                if (!"layout/transfers_main_subscription_list_header_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_main_subscription_list_header is invalid. Received: " + tag);
                }
                // StatusTextBinding has a single-view constructor, so only the tag is checked
                // before it is built.
                result = new StatusTextBinding(view);
                break;
            case 44:
                if (!"layout/transfers_main_subscription_list_loading_item_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_main_subscription_list_loading_item is invalid. Received: " + tag);
                }
                result = new LayoutBinding(view, 12);
                break;
            case 45:
                if (!"layout/transfers_main_subscription_menu_dialog_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_main_subscription_menu_dialog is invalid. Received: " + tag);
                }
                result = new CardRowBindingImpl(view);
                break;
            case 46:
                if (!"layout/transfers_main_tab_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_main_tab_fragment is invalid. Received: " + tag);
                }
                // PagerBindingImpl is built directly from the view, like most cases in this group.
                result = new PagerBindingImpl(view);
                break;
            case 47: {
                if (!"layout/transfers_multi_currency_amount_view_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_multi_currency_amount_view is invalid. Received: " + tag);
                }
                Object layoutInfo = AmountInputBindingImpl.layoutInfo;
                // Case 47 uses 5 slots with a ConstraintLayout root at slot 0. frameLayout4 is
                // cast but not passed to the constructor.
                Object[] bindings = ViewDataBinding.F0(view, 5, AmountInputBindingImpl.layoutInfo);
                FrameLayout frameLayout4 = (FrameLayout) bindings[4];
                NumericEditText editText1 = (NumericEditText) bindings[1];
                Space space3 = (Space) bindings[3];
                NumericEditText editText2 = (NumericEditText) bindings[2];
                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                // Two NumericEditText fields, from slots 1 and 2, sit on either side of the Space
                // from slot 3 in the argument list. The order must follow the constructor, not the
                // slot numbers.
                AmountInputBindingImpl binding = new AmountInputBindingImpl(view, editText1, space3, editText2, constraintLayout0);
                binding.dirtyFlags = -1L;
                binding.rootLayout.setTag(null);
                binding.J0(view);
                synchronized (binding) {
                    binding.dirtyFlags = 1L;
                }
                binding.invalidateAll();
                result = binding;
                break;
            }
            case 48:
                if (!"layout/transfers_multi_currency_domestic_view_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_multi_currency_domestic_view is invalid. Received: " + tag);
                }
                result = new CurrencyAmountBindingImpl(view);
                break;
            case 49:
                if (!"layout/transfers_multi_currency_exchange_view_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_multi_currency_exchange_view is invalid. Received: " + tag);
                }
                result = new CurrencyTransferImplBinding(view);
                break;
            case 50:
                if (!"layout/transfers_own_product_account_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_own_product_account_widget is invalid. Received: " + tag);
                }
                // Index 50 is the last case of this group. Index 51, the next one, is handled by
                // internalGetDataBinder1.
                result = new ArrestedBannerBinding2(view);
                break;
            // Leaves result as null for any index without a case.
            default:
                break;
        }
        return result;
    }

    /**
     * Handles local indexes 51 to 66 with the same tag-check-then-construct pattern. Unlike
     * internalGetDataBinder0, it is a private instance method and takes the view first, then the
     * index.
     */
    private ViewDataBinding internalGetDataBinder1(View view, int internalId, Object tag) {
        ViewDataBinding result = null;
        switch (internalId) {
            case 51:
                if (!"layout/transfers_process_bank_account_error_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_process_bank_account_error is invalid. Received: " + tag);
                }
                // This is the third TransferStepsBinding layout, with second argument 5. It
                // follows 3 and 4 in the first group.
                result = new TransferStepsBinding(view, 5);
                break;
            case 52:
                if (!"layout/transfers_process_message_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_process_message_widget is invalid. Received: " + tag);
                }
                result = new EditTextInputBinding(view);
                break;
            case 53:
                if (!"layout/transfers_smp_item_bank_item_is_available_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_smp_item_bank_item_is_available is invalid. Received: " + tag);
                }
                // Indexes 53 and 54 are two variants of one bank row, and they get different
                // binding classes: IconRowBinding here and IconTextRowBinding next.
                result = new IconRowBinding(view);
                break;
            case 54:
                if (!"layout/transfers_smp_item_bank_item_is_unavailable_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_smp_item_bank_item_is_unavailable is invalid. Received: " + tag);
                }
                result = new IconTextRowBinding(view);
                break;
            case 55:
                if (!"layout/transfers_subscription_item_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_subscription_item is invalid. Received: " + tag);
                }
                // TransfersItemBinding takes 1 as its second argument for index 55.
                result = new TransfersItemBinding(view, 1);
                break;
            case 56:
                if (!"layout/transfers_subscription_rename_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_subscription_rename_fragment is invalid. Received: " + tag);
                }
                result = new ScrollFormImplBinding(view);
                break;
            case 57:
                if (!"layout/transfers_thank_you_page_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_thank_you_page_fragment is invalid. Received: " + tag);
                }
                result = new ListFooterBinding(view);
                break;
            case 58:
                if (!"layout/transfers_update_app_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_update_app_fragment is invalid. Received: " + tag);
                }
                result = new ActionButtonBindingImpl2(view);
                break;
            case 59:
                if (!"layout/transfers_vector_default_account_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_vector_default_account_widget is invalid. Received: " + tag);
                }
                result = new InfoBannerBindingImpl(view);
                break;
            case 60:
                if (!"layout/transfers_vector_garroro_client_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_vector_garroro_client_widget is invalid. Received: " + tag);
                }
                result = new CardTargetBindingImpl(view);
                break;
            case 61: {
                if (!"layout/transfers_vector_select_dialog_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_vector_select_dialog is invalid. Received: " + tag);
                }
                Object layoutInfo = TransfersBillBindingImpl.layoutInfo;
                // Case 61 is the largest inline build, with 24 slots numbered 0 to 23. All are
                // cast, and 22 go to the constructor. textField6 and textView14 are checked by
                // type only.
                Object[] bindings = ViewDataBinding.F0(view, 24, TransfersBillBindingImpl.layoutInfo);
                NumericEditText editText10 = (NumericEditText) bindings[10];
                TextView textView12 = (TextView) bindings[12];
                TextView textView11 = (TextView) bindings[11];
                View view7 = (View) bindings[7];
                FrameLayout frameLayout9 = (FrameLayout) bindings[9];
                AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
                TextView textView23 = (TextView) bindings[23];
                TextView textView15 = (TextView) bindings[15];
                TextView textView16 = (TextView) bindings[16];
                TextView textView17 = (TextView) bindings[17];
                Button button19 = (Button) bindings[19];
                TextView textView18 = (TextView) bindings[18];
                AppCompatImageView imageView21 = (AppCompatImageView) bindings[21];
                View view1 = (View) bindings[1];
                MessageWidget messageWidget13 = (MessageWidget) bindings[13];
                TextField textField6 = (TextField) bindings[6];
                MultiCurrencyDomesticWidget domesticWidget8 = (MultiCurrencyDomesticWidget) bindings[8];
                ProgressBar progressBar20 = (ProgressBar) bindings[20];
                LinearLayout linearLayout0 = (LinearLayout) bindings[0];
                NestedScrollView scrollView4 = (NestedScrollView) bindings[4];
                TextView textView14 = (TextView) bindings[14];
                Button button22 = (Button) bindings[22];
                TextView textView2 = (TextView) bindings[2];
                VectorWidget vectorWidget5 = (VectorWidget) bindings[5];
                // Twenty-two positional arguments of repeated types. For example, textView15
                // through textView17 and textView18 must stay in the constructor's order or the
                // widgets bind to the wrong fields.
                TransfersBillBindingImpl binding = new TransfersBillBindingImpl(view, editText10, textView12, textView11, view7,
                        frameLayout9, imageView3, textView23, textView15, textView16, textView17, button19, textView18,
                        imageView21, view1, messageWidget13, domesticWidget8, progressBar20, linearLayout0, scrollView4,
                        button22, textView2, vectorWidget5);
                // The flag and tag steps are the same as in the first group. After that, this case
                // stores the binding under a keyed tag on the view instead of calling J0.
                binding.dirtyFlags = -1L;
                binding.rootLayout.setTag(null);
                // attaches the binding to its root view
                view.setTag(2131362356, binding);
                synchronized (binding) {
                    // The flag is set to 1L under the binding's monitor, as in the other
                    // constructed cases.
                    binding.dirtyFlags = 1L;
                }
                binding.invalidateAll();
                result = binding;
                break;
            }
            case 62: {
                if (!"layout/transfers_vector_select_fragment_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_vector_select_fragment is invalid. Received: " + tag);
                }
                Object layoutInfo = MultiCurrencyTransferBindingImpl.layoutInfo;
                // Case 62 uses 19 slots with a ScrollView root at slot 0. Sixteen views go to the
                // constructor, and textField3, linearLayout1 and textView11 are cast for type
                // checking only.
                Object[] bindings = ViewDataBinding.F0(view, 19, MultiCurrencyTransferBindingImpl.layoutInfo);
                NumericEditText editText7 = (NumericEditText) bindings[7];
                TextView textView9 = (TextView) bindings[9];
                TextView textView8 = (TextView) bindings[8];
                View view4 = (View) bindings[4];
                FrameLayout frameLayout6 = (FrameLayout) bindings[6];
                TextView textView18 = (TextView) bindings[18];
                TextView textView12 = (TextView) bindings[12];
                TextView textView13 = (TextView) bindings[13];
                TextView textView14 = (TextView) bindings[14];
                Button button16 = (Button) bindings[16];
                TextView textView15 = (TextView) bindings[15];
                MessageWidget messageWidget10 = (MessageWidget) bindings[10];
                TextField textField3 = (TextField) bindings[3];
                MultiCurrencyDomesticWidget domesticWidget5 = (MultiCurrencyDomesticWidget) bindings[5];
                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                ScrollView scrollView0 = (ScrollView) bindings[0];
                TextView textView11 = (TextView) bindings[11];
                Button button17 = (Button) bindings[17];
                VectorWidget vectorWidget2 = (VectorWidget) bindings[2];
                MultiCurrencyTransferBindingImpl binding = new MultiCurrencyTransferBindingImpl(view, editText7, textView9,
                        textView8, view4, frameLayout6, textView18, textView12, textView13, textView14, button16, textView15,
                        messageWidget10, domesticWidget5, scrollView0, button17, vectorWidget2);
                binding.dirtyFlags = -1L;
                binding.rootLayout.setTag(null);
                // View.setTag with a key stores the binding separately from the untyped tag that
                // getTag returns. The "layout/..._0" tag that was checked is therefore not
                // replaced by this call.
                view.setTag(2131362356, binding);
                synchronized (binding) {
                    binding.dirtyFlags = 1L;
                }
                binding.invalidateAll();
                result = binding;
                break;
            }
            case 63: {
                if (!"layout/transfers_vector_source_domestic_card_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_vector_source_domestic_card_widget is invalid. Received: " + tag);
                }
                Object layoutInfo = CardNumberBindingImpl.layoutInfo;
                // Case 63 uses 10 slots with a ConstraintLayout root at slot 0, and all ten views
                // are passed to CardNumberBindingImpl.
                Object[] bindings = ViewDataBinding.F0(view, 10, CardNumberBindingImpl.layoutInfo);
                View view2 = (View) bindings[2];
                TextView textView9 = (TextView) bindings[9];
                MaskedEditTextField maskedField6 = (MaskedEditTextField) bindings[6];
                ConstraintLayout constraintLayout3 = (ConstraintLayout) bindings[3];
                TextView textView7 = (TextView) bindings[7];
                MaskedEditTextField maskedField4 = (MaskedEditTextField) bindings[4];
                CardNumberField cardNumberField1 = (CardNumberField) bindings[1];
                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                LinearLayout linearLayout5 = (LinearLayout) bindings[5];
                Guideline guideline8 = (Guideline) bindings[8];
                CardNumberBindingImpl binding = new CardNumberBindingImpl(view, view2, textView9, maskedField6,
                        constraintLayout3, textView7, maskedField4, cardNumberField1, constraintLayout0, linearLayout5,
                        guideline8);
                // result is assigned before setup here. It refers to the same object as binding,
                // so the keyed tag, the lock and invalidateAll below all act on the new binding.
                result = binding;
                binding.dirtyFlags = -1L;
                binding.rootLayout.setTag(null);
                view.setTag(2131362356, result);
                // Locking on result takes the same monitor as locking on binding would, because
                // both names point to one object.
                synchronized (result) {
                    binding.dirtyFlags = 1L;
                }
                // Called through the ViewDataBinding reference, which still dispatches to
                // CardNumberBindingImpl's own invalidateAll.
                result.invalidateAll();
                break;
            }
            case 64:
                if (!"layout/transfers_vector_source_saved_card_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_vector_source_saved_card_widget is invalid. Received: " + tag);
                }
                // ActionRowBinding comes from a single-view constructor. The saved-card widget
                // needs no inline assembly here.
                result = new ActionRowBinding(view);
                break;
            case 65:
                if (!"layout/transfers_vector_target_domestic_card_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_vector_target_domestic_card_widget is invalid. Received: " + tag);
                }
                // CardNumberLayoutBinding also comes from a single-view constructor. The inline
                // build is used only for the source-card widget at index 63.
                result = new CardNumberLayoutBinding(view);
                break;
            case 66: {
                if (!"layout/transfers_vector_widget_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for transfers_vector_widget is invalid. Received: " + tag);
                }
                Object layoutInfo = ImageStackLayoutBinding.layoutInfo;
                // Case 66 uses 7 slots with a ConstraintLayout root at slot 0. Three cast views,
                // textView2, space5 and textView4, are not passed to the four-view constructor.
                Object[] bindings = ViewDataBinding.F0(view, 7, ImageStackLayoutBinding.layoutInfo);
                AppCompatImageView imageView6 = (AppCompatImageView) bindings[6];
                FrameLayout frameLayout1 = (FrameLayout) bindings[1];
                TextView textView2 = (TextView) bindings[2];
                Space space5 = (Space) bindings[5];
                FrameLayout frameLayout3 = (FrameLayout) bindings[3];
                TextView textView4 = (TextView) bindings[4];
                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                ImageStackLayoutBinding binding = new ImageStackLayoutBinding(view, imageView6, frameLayout1, frameLayout3,
                        constraintLayout0);
                binding.dirtyFlags = -1L;
                binding.rootLayout.setTag(null);
                // This stores the binding under the same key as cases 61 to 63.
                view.setTag(2131362356, binding);
                synchronized (binding) {
                    binding.dirtyFlags = 1L;
                }
                binding.invalidateAll();
                result = binding;
                break;
            }
            // Indexes outside 51 to 66 leave result as null.
            default:
                break;
        }
        return result;
    }

    /**
     * Returns 0 for every tag string, so this mapper never resolves a tag to a layout id.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * Returns null for every id, so this mapper supplies no name for any binding resource id.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
