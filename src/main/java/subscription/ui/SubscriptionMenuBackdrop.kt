/*
 * Shows a bottom sheet menu for one subscription item, with a rename row and a delete row.
 * newInstance stores the item in the arguments. onCreateView inflates the menu content into the
 * view built by the base sheet. onViewCreated styles the rows and wires the close, rename and
 * delete actions, but only when the arguments hold an item. Picking a row does not open the next
 * sheet directly: it hands a new rename or delete sheet to the parent fragment's MainTabViewModel
 * through setCurrentDialog.
 */
package subscription.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.categories.SubscriptionItemData
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.history4.MainTabViewModel

class SubscriptionMenuBackdrop : StyledBottomSheetFragment() {
  private var _binding: TransfersContentSubscriptionMenuBinding? = null

  /**
   * Scoped to the parent fragment, so setCurrentDialog reaches the same view model the parent
   * uses. requireParentFragment throws if this sheet is not shown as a child fragment.
   */
  private val viewModel by viewModels<MainTabViewModel>(ownerProducer = { requireParentFragment() })

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val view = super.onCreateView(inflater, container, savedInstanceState)
    // The base sheet's view is cast to ViewGroup and used as the parent for the menu content, so
    // the menu appears inside the styled sheet.
    _binding = TransfersContentSubscriptionMenuBinding.inflate(
      inflater,
      view as ViewGroup
    )
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Styling runs whether or not an item was passed. Both rows get the same navyBlue tint,
    // resolved from the root view's context.
    _binding?.run {
      setStyle(ButtonStyle.Primary)
      setTitle(getString(R.string.subscription_menu_title))

      val context = root.context

      dsCellIconRename.run {
        val icon = R.drawable.ds_icon_pencil

        setIcon(icon)
        setIconColorTint(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.navyBlue)))
      }

      dsCellIconDelete.run {
        val icon = R.drawable.ds_icon_trash_can

        setIcon(icon)
        setIconColorTint(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.navyBlue)))
      }
    }

    // Without an item argument none of the listeners below are set, so close and both rows do
    // nothing when tapped.
    arguments?.getParcelable<SubscriptionItemData>(ARG_ITEM)?.let { item ->
      _binding?.run {
        setCloseListener {
          dismiss()
        }

        dsCellIconRename.setOnClickListener {
          // The same item is passed on, so the rename sheet opens prefilled with this
          // subscription's title.
          viewModel.setCurrentDialog(SubscriptionRenameBackdrop.newInstance(item))
        }

        dsCellIconDelete.setOnClickListener {
          viewModel.setCurrentDialog(SubscriptionDeleteBackdrop.newInstance(item))
        }
      }
    }
  }

  companion object {
    val TAG: String? = SubscriptionMenuBackdrop::class.simpleName

    private const val ARG_ITEM = "kz.garroro.mobile.transfers.SubscriptionMenuBackdrop#item"

    fun newInstance(item: SubscriptionItemData?): SubscriptionMenuBackdrop? {
      val fragment = SubscriptionMenuBackdrop()
      val args = Bundle().apply {
        // A null item leaves the bundle empty, which later makes onViewCreated skip all listener
        // wiring.
        item?.let { putParcelable(ARG_ITEM, item) }
      }
      fragment.setArguments(args)
      return fragment
    }
  }
}
