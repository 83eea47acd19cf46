/*
 * Resolves a layout resource id and an inflated root view into the binding object for ten layouts
 * whose names begin with oauth_. The static table turns each resource id into a local index from 1
 * to 10. getDataBinder then checks the root view's tag against that layout's expected tag string
 * and builds the binding, throwing when the tag is absent or different. collectDependencies
 * returns the mappers of six other modules, whose layouts this table does not list. The table is
 * filled in the static initializer, so it is complete before any lookup can run.
 */
package kz.garroro.feature_oauth;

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

import java.util.ArrayList;
import java.util.List;

import kz.garroro.core_ui.common.IconView;
import kz.garroro.mobile.R;
import kz.garroro.oauth.internal.views.widgets.ContentRecyclerWidget;
import kz.garroro.oauth.internal.views.widgets.ErrorWidget;

import oauthbindings.OauthAgreementAdditionalPageDialogBinding;
import oauthbindings.OauthAgreementAvatarViewBinding;
import oauthbindings.OauthAgreementBottomSheetDialogBinding;
import oauthbindings.OauthAgreementFullscreenDialogBinding;
import oauthbindings.OauthAgreementPageEmptyItemBinding;
import oauthbindings.OauthAgreementTextViewBinding;
import oauthbindings.OauthAgreementTextWithIconViewBinding;
import oauthbindings.OauthAlertFullScreenFragmentBinding;
import oauthbindings.OauthContentRecyclerWidgetBinding;
import oauthbindings.OauthErrorWidgetBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout id this module does not map.
   */
  private static final int LAYOUT_OAUTHAGREEMENTADDITIONALPAGEDIALOG = 1;

  private static final int LAYOUT_OAUTHAGREEMENTAVATARVIEW = 2;

  private static final int LAYOUT_OAUTHAGREEMENTBOTTOMSHEETDIALOG = 3;

  private static final int LAYOUT_OAUTHAGREEMENTFULLSCREENDIALOG = 4;

  private static final int LAYOUT_OAUTHAGREEMENTPAGEEMPTYITEM = 5;

  private static final int LAYOUT_OAUTHAGREEMENTTEXTVIEW = 6;

  private static final int LAYOUT_OAUTHAGREEMENTTEXTWITHICONVIEW = 7;

  private static final int LAYOUT_OAUTHALERTFULLSCREENFRAGMENT = 8;

  private static final int LAYOUT_OAUTHCONTENTRECYCLERWIDGET = 9;

  private static final int LAYOUT_OAUTHERRORWIDGET = 10;

  // Maps layout resource ids to the local layout indexes used below.
  public static final SparseIntArray layoutIds = new SparseIntArray(10);

  static {
    // Each entry pairs a resource id with its local index. The initial capacity of 10 equals the
    // number of entries, and a duplicate resource id would overwrite the earlier index.
    layoutIds.put(R.layout.oauth_agreement_additional_page_dialog, LAYOUT_OAUTHAGREEMENTADDITIONALPAGEDIALOG);
    layoutIds.put(R.layout.oauth_agreement_avatar_view, LAYOUT_OAUTHAGREEMENTAVATARVIEW);
    layoutIds.put(R.layout.oauth_agreement_bottom_sheet_dialog, LAYOUT_OAUTHAGREEMENTBOTTOMSHEETDIALOG);
    layoutIds.put(R.layout.oauth_agreement_fullscreen_dialog, LAYOUT_OAUTHAGREEMENTFULLSCREENDIALOG);
    layoutIds.put(R.layout.oauth_agreement_page_empty_item, LAYOUT_OAUTHAGREEMENTPAGEEMPTYITEM);
    layoutIds.put(R.layout.oauth_agreement_text_view, LAYOUT_OAUTHAGREEMENTTEXTVIEW);
    layoutIds.put(R.layout.oauth_agreement_text_with_icon_view, LAYOUT_OAUTHAGREEMENTTEXTWITHICONVIEW);
    layoutIds.put(R.layout.oauth_alert_full_screen_fragment, LAYOUT_OAUTHALERTFULLSCREENFRAGMENT);
    layoutIds.put(R.layout.oauth_content_recycler_widget, LAYOUT_OAUTHCONTENTRECYCLERWIDGET);
    layoutIds.put(R.layout.oauth_error_widget, LAYOUT_OAUTHERRORWIDGET);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Builds a new list of six mappers on every call; the capacity matches the six additions, and
    // the list keeps the order they are added in.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new kz.garroro.core_ui.common.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.accessibility_formatter.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.common_webview.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.core_common.DataBinderMapperImpl());
    result.add(new kz.garroro.mobile.popup.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id. For example, R.layout.oauth_error_widget yields 10, while an id
    // not put in the static block yields 0 and the method falls straight to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every mapped layout needs a tagged root view, so a missing tag fails with a
      // RuntimeException before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag string ending in _0. Any other tag, such as
      // "layout/oauth_error_widget_1" in the error widget case, throws IllegalArgumentException
      // quoting the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_OAUTHAGREEMENTADDITIONALPAGEDIALOG: {
          if("layout/oauth_agreement_additional_page_dialog_0".equals(tag)) {
            // The returned array is read by fixed slot: 0 scroll view, 1 divider, 2 icon, 3
            // content widget. Each cast throws ClassCastException if a slot holds another type.
            Object[] bindings = ViewDataBinding.n(view, 4, OauthAgreementAdditionalPageDialogBinding.sViewsWithIds);
            AppCompatImageView icon = (AppCompatImageView) bindings[2];
            ContentRecyclerWidget contentWidget = (ContentRecyclerWidget) bindings[3];
            View divider = (View) bindings[1];
            NestedScrollView scrollView = (NestedScrollView) bindings[0];
            OauthAgreementAdditionalPageDialogBinding binding = new OauthAgreementAdditionalPageDialogBinding(view, icon, contentWidget, scrollView);
            // Flags are set to all ones (-1L) before the root view is tagged, then reduced to the
            // single bit 0x1L while holding the binding's own monitor, before r() is called and
            // the binding returned.
            binding.mDirtyFlags = -1L;
            // Clears the layout tag on the scroll view from slot 0 once the tag check on the root
            // view has passed.
            binding.scrollView.setTag(null);
            // Stores the binding on the root view under R.id.dataBinding, attaching it to the view
            // it was built from.
            view.setTag(R.id.dataBinding, binding);
            synchronized(binding) {
                binding.mDirtyFlags = 0x1L;
            }
            binding.r();
            return binding;
          }
          throw new IllegalArgumentException("The tag for oauth_agreement_additional_page_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_OAUTHAGREEMENTAVATARVIEW: {
          if("layout/oauth_agreement_avatar_view_0".equals(tag)) {
            // Layouts with no views read into slots are bound from the root view alone. The avatar
            // view, empty item, text view, text-with-icon view, alert fragment and error widget
            // cases take this path.
            return new OauthAgreementAvatarViewBinding(view);
          }
          throw new IllegalArgumentException("The tag for oauth_agreement_avatar_view is invalid. Received: " + tag);
        }
        case  LAYOUT_OAUTHAGREEMENTBOTTOMSHEETDIALOG: {
          if("layout/oauth_agreement_bottom_sheet_dialog_0".equals(tag)) {
            // Six slots here: 0 scroll view, 1 divider, 2 icon, 3 progress bar, 4 content widget,
            // 5 error widget.
            Object[] bindings = ViewDataBinding.n(view, 6, OauthAgreementBottomSheetDialogBinding.sViewsWithIds);
            AppCompatImageView icon = (AppCompatImageView) bindings[2];
            ContentRecyclerWidget contentWidget = (ContentRecyclerWidget) bindings[4];
            ErrorWidget errorWidget = (ErrorWidget) bindings[5];
            View divider = (View) bindings[1];
            ProgressBar progressBar = (ProgressBar) bindings[3];
            NestedScrollView scrollView = (NestedScrollView) bindings[0];
            OauthAgreementBottomSheetDialogBinding binding = new OauthAgreementBottomSheetDialogBinding(view, icon, contentWidget, errorWidget, progressBar, scrollView);
            // Same flag, tag and lock sequence as the additional page dialog case, applied to this
            // binding.
            binding.mDirtyFlags = -1L;
            binding.scrollView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            synchronized(binding) {
                binding.mDirtyFlags = 0x1L;
            }
            binding.r();
            return binding;
          }
          throw new IllegalArgumentException("The tag for oauth_agreement_bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_OAUTHAGREEMENTFULLSCREENDIALOG: {
          if("layout/oauth_agreement_fullscreen_dialog_0".equals(tag)) {
            // Five slots and no divider: 0 scroll view, 1 icon, 2 progress bar, 3 content widget,
            // 4 error widget. The icon and progress bar indexes differ from the bottom sheet case.
            Object[] bindings = ViewDataBinding.n(view, 5, OauthAgreementFullscreenDialogBinding.sViewsWithIds);
            AppCompatImageView icon = (AppCompatImageView) bindings[1];
            ContentRecyclerWidget contentWidget = (ContentRecyclerWidget) bindings[3];
            ErrorWidget errorWidget = (ErrorWidget) bindings[4];
            ProgressBar progressBar = (ProgressBar) bindings[2];
            NestedScrollView scrollView = (NestedScrollView) bindings[0];
            OauthAgreementFullscreenDialogBinding binding = new OauthAgreementFullscreenDialogBinding(view, icon, contentWidget, errorWidget, progressBar, scrollView);
            binding.mDirtyFlags = -1L;
            binding.scrollView.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            synchronized(binding) {
                binding.mDirtyFlags = 0x1L;
            }
            binding.r();
            return binding;
          }
          throw new IllegalArgumentException("The tag for oauth_agreement_fullscreen_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_OAUTHAGREEMENTPAGEEMPTYITEM: {
          if("layout/oauth_agreement_page_empty_item_0".equals(tag)) {
            return new OauthAgreementPageEmptyItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for oauth_agreement_page_empty_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OAUTHAGREEMENTTEXTVIEW: {
          if("layout/oauth_agreement_text_view_0".equals(tag)) {
            return new OauthAgreementTextViewBinding(view);
          }
          throw new IllegalArgumentException("The tag for oauth_agreement_text_view is invalid. Received: " + tag);
        }
        case  LAYOUT_OAUTHAGREEMENTTEXTWITHICONVIEW: {
          if("layout/oauth_agreement_text_with_icon_view_0".equals(tag)) {
            return new OauthAgreementTextWithIconViewBinding(view);
          }
          throw new IllegalArgumentException("The tag for oauth_agreement_text_with_icon_view is invalid. Received: " + tag);
        }
        case  LAYOUT_OAUTHALERTFULLSCREENFRAGMENT: {
          if("layout/oauth_alert_full_screen_fragment_0".equals(tag)) {
            return new OauthAlertFullScreenFragmentBinding(view);
          }
          throw new IllegalArgumentException("The tag for oauth_alert_full_screen_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_OAUTHCONTENTRECYCLERWIDGET: {
          if("layout/oauth_content_recycler_widget_0".equals(tag)) {
            // Nine slots: 0 container, 1 recycler, 2 root, 3 retry button, 4 rounded image, 5
            // progress bar, 6 subtitle, 7 title, 8 icon. The constructor takes them in a different
            // order than their slot numbers.
            Object[] bindings = ViewDataBinding.n(view, 9, OauthContentRecyclerWidgetBinding.sViewsWithIds);
            TextView title = (TextView) bindings[7];
            IconView icon = (IconView) bindings[8];
            ProgressBar progressBar = (ProgressBar) bindings[5];
            Button retryButton = (Button) bindings[3];
            ImageView roundedImage = (ImageView) bindings[4];
            ConstraintLayout root = (ConstraintLayout) bindings[2];
            TextView subtitle = (TextView) bindings[6];
            RecyclerView recycler = (RecyclerView) bindings[1];
            ConstraintLayout container = (ConstraintLayout) bindings[0];
            OauthContentRecyclerWidgetBinding binding = new OauthContentRecyclerWidgetBinding(view, title, icon, progressBar, retryButton, roundedImage, root, subtitle, recycler, container);
            binding.mDirtyFlags = -1L;
            // Here the tag is cleared on the container at slot 0 rather than on a scroll view.
            binding.container.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            synchronized(binding) {
                binding.mDirtyFlags = 0x1L;
            }
            binding.r();
            return binding;
          }
          throw new IllegalArgumentException("The tag for oauth_content_recycler_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_OAUTHERRORWIDGET: {
          if("layout/oauth_error_widget_0".equals(tag)) {
            return new OauthErrorWidgetBinding(view);
          }
          throw new IllegalArgumentException("The tag for oauth_error_widget is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the table; every mapped id has a case that either
    // returns a binding or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null before the table is consulted, which also keeps views[0] from
    // going out of bounds.
    if(views.length == 0) {
      return null;
    }
    // For ids in the table only the first view's tag is checked, and a null tag throws. No layout
    // here is built from a view array, so every other path ends in null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
      // Returns 0 for every tag, so this mapper resolves no tag string to a layout id.
      return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
      // Returns null for every id; this mapper holds no names for binding variable ids.
      return null;
  }
}
