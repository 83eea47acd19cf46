/*
 * Lets the user rename a subscription in a bottom sheet with a text field and a save button. The
 * item comes from the arguments bundle and is held in a field from onViewCreated until
 * onDestroyView. While held, it prefills the field with its title. Save sends the held item and
 * the typed text to the parent fragment's MainTabViewModel.editSubscription. Each text change
 * enables save for non-blank text and disables it for blank text.
 */
package subscription.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.viewModels
import app.categories.SubscriptionItemData
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.history4.MainTabViewModel
import kz.garroro.core.ui.design_system.core_components.DsIcon

class SubscriptionRenameBackdrop : StyledBottomSheetFragment() {
  private var _binding: TransfersContentSubscriptionRenameBinding? = null

  private val viewModel by viewModels<MainTabViewModel>(ownerProducer = { requireParentFragment() })

  private var item: SubscriptionItemData? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = super.onCreateView(inflater, container, savedInstanceState)

    _binding = TransfersContentSubscriptionRenameBinding.inflate(
      inflater,
      view as ViewGroup
    )

    // Adjust-resize shrinks the window above the soft keyboard so the field and save button stay
    // visible. The safe calls skip this when there is no dialog or window yet.
    dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding releases the destroyed view hierarchy, and item is read again from the
    // arguments on the next onViewCreated.
    _binding = null
    item = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Style, title and prefill happen only when an item was passed. Otherwise item stays null and
    // the save click below does nothing.
    item = arguments?.getParcelable<SubscriptionItemData>(ARG_ITEM)?.also { parcelableItem ->
      setStyle(ButtonStyle.Primary)
      setTitle(getString(R.string.subscription_rename_title))

      _binding?.run {
        subscriptionName.run {
          editText?.setText(parcelableItem.title)
        }
      }
    }

    // Close is wired even without an item, so the sheet can always be dismissed.
    setCloseListener {
      dismiss()
    }

    // The top icon belongs to the base sheet layout, not to this binding
    this.view?.findViewById<DsIcon>(R.id.topIcon)?.setOnClickListener {
      dismiss()
    }

    _binding?.run {
      dsButtonSave.run {
        setOnClickListener {
          // Uses the field's text at click time, so edits made after the prefill are what get
          // sent.
          item?.let { item -> viewModel.editSubscription(item, subscriptionName.editText?.text.toString()) }
        }
      }

      subscriptionName.run {
        // Registered after the prefill, so setting the title does not change the button state;
        // only later edits do.
        editText?.doOnTextChanged { text, _, _, _ ->
          dsButtonSave.isEnabled = !text.isNullOrBlank()
        }
      }
    }
  }

  companion object {
    val TAG = SubscriptionRenameBackdrop::class.simpleName

    private const val ARG_ITEM = "kz.garroro.mobile.transfers.SubscriptionRenameBackdrop#item"

    fun newInstance(item: SubscriptionItemData?): SubscriptionRenameBackdrop? {
      val fragment = SubscriptionRenameBackdrop()
      val args = Bundle().apply {
        // A null item gives an empty bundle, and the sheet then opens with no title, no prefill
        // and no save action.
        item?.let { putParcelable(ARG_ITEM, item) }
      }

      fragment.setArguments(args)
      return fragment
    }
  }
}
