/*
 * Maps a layout resource id and its inflated root view to the matching binding object for fifteen
 * layouts. A static table turns each R.layout id into a local code from 1 to 15. getDataBinder
 * looks the id up, requires the root view to carry a tag, and checks that tag against the expected
 * "layout/<name>_0" string before building the binding. Ids not in the table yield null, and the
 * multi-view overload returns null for every input once its tag check passes. collectDependencies
 * supplies mappers from other modules, while getLayoutId and convertBrIdToString return fixed
 * empty results.
 */
package kz.garroro.mobile.opay;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import kz.garroro.core_ui.common.IconView;
import kz.garroro.mobile.R;

import tp0.CommonProcessLoaderBinding;
import tp0.OpayCardAccountBinding;
import tp0.OpayCardAccountWidgetBinding;
import tp0.OpayErrorWidgetBinding;
import tp0.OpayInfoRowBinding;
import tp0.OpayInfoRowItemBinding;
import tp0.OpayLoanAccountBinding;
import tp0.OpayLoanAccountWidgetBinding;
import tp0.OpayLoanOfferAccountBinding;
import tp0.OpayLoanOfferAccountWidgetBinding;
import tp0.OpayReceiptDetailsViewBinding;
import tp0.OpayRedOfferAccountBinding;
import tp0.OpayRedOfferAccountWidgetBinding;
import tp0.OpaySellerParameterBinding;
import tp0.OpayShortcutInfoItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means the
   * id is not one of this module's layouts.
   */
  private static final int LAYOUT_COMMONPROCESSLOADER = 1;

  private static final int LAYOUT_OPAYCARDACCOUNT = 2;

  private static final int LAYOUT_OPAYCARDACCOUNTWIDGET = 3;

  private static final int LAYOUT_OPAYERRORWIDGET = 4;

  private static final int LAYOUT_OPAYINFOROW = 5;

  private static final int LAYOUT_OPAYINFOROWITEM = 6;

  private static final int LAYOUT_OPAYLOANACCOUNT = 7;

  private static final int LAYOUT_OPAYLOANACCOUNTWIDGET = 8;

  private static final int LAYOUT_OPAYLOANOFFERACCOUNT = 9;

  private static final int LAYOUT_OPAYLOANOFFERACCOUNTWIDGET = 10;

  private static final int LAYOUT_OPAYRECEIPTDETAILSVIEW = 11;

  private static final int LAYOUT_OPAYREDOFFERACCOUNT = 12;

  private static final int LAYOUT_OPAYREDOFFERACCOUNTWIDGET = 13;

  private static final int LAYOUT_OPAYSELLERPARAMETER = 14;

  private static final int LAYOUT_OPAYSHORTCUTINFOITEM = 15;

  /**
   * Keyed by R.layout id and valued by the local codes above; the initial capacity of 15 matches
   * the fifteen puts in the static block. The table is public and a SparseIntArray can be changed,
   * so a put from elsewhere changes which ids getDataBinder accepts.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Each put pairs one resource id with one code; putting the same resource id twice would
    // overwrite the earlier code.
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.mobile.R.layout.common_process_loader, LAYOUT_COMMONPROCESSLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.mobile.R.layout.opay_card_account, LAYOUT_OPAYCARDACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.mobile.R.layout.opay_card_account_widget, LAYOUT_OPAYCARDACCOUNTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.mobile.R.layout.opay_error_widget, LAYOUT_OPAYERRORWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.mobile.R.layout.opay_info_row, LAYOUT_OPAYINFOROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.mobile.R.layout.opay_info_row_item, LAYOUT_OPAYINFOROWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.mobile.R.layout.opay_loan_account, LAYOUT_OPAYLOANACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.mobile.R.layout.opay_loan_account_widget, LAYOUT_OPAYLOANACCOUNTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.mobile.R.layout.opay_loan_offer_account, LAYOUT_OPAYLOANOFFERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.mobile.R.layout.opay_loan_offer_account_widget, LAYOUT_OPAYLOANOFFERACCOUNTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.mobile.R.layout.opay_receipt_details_view, LAYOUT_OPAYRECEIPTDETAILSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.mobile.R.layout.opay_red_offer_account, LAYOUT_OPAYREDOFFERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.mobile.R.layout.opay_red_offer_account_widget, LAYOUT_OPAYREDOFFERACCOUNTWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.mobile.R.layout.opay_seller_parameter, LAYOUT_OPAYSELLERPARAMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(kz.garroro.mobile.R.layout.opay_shortcut_info_item, LAYOUT_OPAYSHORTCUTINFOITEM);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, an id absent from the table gives 0, skips the whole block and falls through to
    // return null. The id for opay_info_row gives 5 and reaches the LAYOUT_OPAYINFOROW case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The plain tag of the root view is what identifies the inflated layout variant. For a known
      // layout a null tag throws instead of returning null, so the failure surfaces at bind time.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONPROCESSLOADER: {
          // Only the "_0" tag variant is accepted here. Any other tag, including one from a
          // different layout, throws IllegalArgumentException naming the expected layout and
          // showing the received tag.
          if ("layout/common_process_loader_0".equals(tag)) {
            return new CommonProcessLoaderBinding(view);
          }
          throw new IllegalArgumentException("The tag for common_process_loader is invalid. Received: " + tag);
        }
        case  LAYOUT_OPAYCARDACCOUNT: {
          if ("layout/opay_card_account_0".equals(tag)) {
            return new OpayCardAccountBinding(view);
          }
          throw new IllegalArgumentException("The tag for opay_card_account is invalid. Received: " + tag);
        }
        case  LAYOUT_OPAYCARDACCOUNTWIDGET: {
          if ("layout/opay_card_account_widget_0".equals(tag)) {
            return new OpayCardAccountWidgetBinding(view);
          }
          throw new IllegalArgumentException("The tag for opay_card_account_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_OPAYERRORWIDGET: {
          if ("layout/opay_error_widget_0".equals(tag)) {
            return new OpayErrorWidgetBinding(view);
          }
          throw new IllegalArgumentException("The tag for opay_error_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_OPAYINFOROW: {
          if ("layout/opay_info_row_0".equals(tag)) {
            return new OpayInfoRowBinding(view);
          }
          throw new IllegalArgumentException("The tag for opay_info_row is invalid. Received: " + tag);
        }
        case  LAYOUT_OPAYINFOROWITEM: {
          if ("layout/opay_info_row_item_0".equals(tag)) {
            return new OpayInfoRowItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for opay_info_row_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPAYLOANACCOUNT: {
          if ("layout/opay_loan_account_0".equals(tag)) {
            return new OpayLoanAccountBinding(view);
          }
          throw new IllegalArgumentException("The tag for opay_loan_account is invalid. Received: " + tag);
        }
        case  LAYOUT_OPAYLOANACCOUNTWIDGET: {
          if ("layout/opay_loan_account_widget_0".equals(tag)) {
            return new OpayLoanAccountWidgetBinding(view);
          }
          throw new IllegalArgumentException("The tag for opay_loan_account_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_OPAYLOANOFFERACCOUNT: {
          if ("layout/opay_loan_offer_account_0".equals(tag)) {
            return new OpayLoanOfferAccountBinding(view);
          }
          throw new IllegalArgumentException("The tag for opay_loan_offer_account is invalid. Received: " + tag);
        }
        case  LAYOUT_OPAYLOANOFFERACCOUNTWIDGET: {
          if ("layout/opay_loan_offer_account_widget_0".equals(tag)) {
            return new OpayLoanOfferAccountWidgetBinding(view);
          }
          throw new IllegalArgumentException("The tag for opay_loan_offer_account_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_OPAYRECEIPTDETAILSVIEW: {
          if ("layout/opay_receipt_details_view_0".equals(tag)) {
            return new OpayReceiptDetailsViewBinding(view);
          }
          throw new IllegalArgumentException("The tag for opay_receipt_details_view is invalid. Received: " + tag);
        }
        case  LAYOUT_OPAYREDOFFERACCOUNT: {
          if ("layout/opay_red_offer_account_0".equals(tag)) {
            return new OpayRedOfferAccountBinding(view);
          }
          throw new IllegalArgumentException("The tag for opay_red_offer_account is invalid. Received: " + tag);
        }
        case  LAYOUT_OPAYREDOFFERACCOUNTWIDGET: {
          if ("layout/opay_red_offer_account_widget_0".equals(tag)) {
            return new OpayRedOfferAccountWidgetBinding(view);
          }
          throw new IllegalArgumentException("The tag for opay_red_offer_account_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_OPAYSELLERPARAMETER: {
          if ("layout/opay_seller_parameter_0".equals(tag)) {
            return new OpaySellerParameterBinding(view);
          }
          throw new IllegalArgumentException("The tag for opay_seller_parameter is invalid. Received: " + tag);
        }
        // Unlike every other case, this binding is assembled in place, with the child views passed
        // explicitly to its constructor.
        case  LAYOUT_OPAYSHORTCUTINFOITEM: {
          if ("layout/opay_shortcut_info_item_0".equals(tag)) {
            // Binding is built inline: map the 4 child views, then invalidate all and request a rebind
            Object[] bindings = ViewDataBinding.n(view, 4, null);
            // The array slots are fixed by position (1 cast to IconView, 0 to ConstraintLayout, 3
            // and 2 to AppCompatTextView). If a layout edit changes which widget sits in a slot,
            // the cast fails with ClassCastException.
            OpayShortcutInfoItemBinding binding = new OpayShortcutInfoItemBinding(view, (IconView) bindings[1],
                (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
            // Setting all bits of dirtyFlags to -1 marks every field dirty while the children's
            // tags are cleared and the binding is attached to the root.
            binding.dirtyFlags = -1L;
            binding.iconView.setTag(null);
            binding.infoLayout.setTag(null);
            binding.labelTextView.setTag(null);
            binding.valueTextView.setTag(null);
            // The binding is stored under the keyed tag R.id.dataBinding, which leaves the plain
            // tag compared above unchanged.
            view.setTag(R.id.dataBinding, binding);
            // dirtyFlags is then narrowed to 2 while holding the binding's own monitor, so any
            // other code reading or writing this field must lock the same object to see a
            // consistent value.
            synchronized (binding) {
              binding.dirtyFlags = 2L;
            }
            binding.r();
            return binding;
          }
          throw new IllegalArgumentException("The tag for opay_shortcut_info_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the table, since every matched case either returns a
    // binding or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before any lookup, so views[0] is never read out of bounds.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Known layouts still get the tag check on the first view. No case builds a binding here, so a
    // tagged array always yields null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }



  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list and new mapper instances; the capacity of 8 matches the eight
    // additions.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
    result.add(new kz.garroro.feature_pcm.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.common_widgets.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
      // No tag is mapped back to a layout id, so every input yields 0.
      return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
      // No binding ids are named here, so every id maps to null.
      return null;
  }
}
