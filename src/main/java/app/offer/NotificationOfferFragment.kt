/*
 * Inflates the notification offer layout into the bottom sheet's root view, looks up every
 * required child view and keeps the needed ones in a holder that lives only between onCreateView
 * and onDestroyView. onViewCreated then wires the list, the illustration and the submit button. A
 * submit click posts a fragment result carrying OfferResult.SUBMIT under fixed request and result
 * keys, then closes the sheet. The step rows come from the view model's state flow, and each
 * emitted list replaces the adapter's items.
 */
package app.offer

import adapters.ItemDelegate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.R
import app.core.flow.collectWhenStarted
import app.facecheck3.MessageDao
import app.feature.factory.ButtonStyle
import app.feature.factory.StyledBottomSheetFragment
import app.ui.dialog.onClick
import app.widget.state.NumberedStepAdapter
import app.image3.BundleUtils
import app.ui.dialog.ViewUtils
import kz.garroro.core.ui.design_system.DsIllustration
import kz.garroro.core.ui.design_system.core_components.DsTitle
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import lambdas.IndexedLambda
import result.OfferResult

class NotificationOfferFragment : StyledBottomSheetFragment() {

    /**
     * Null before onCreateView succeeds and again after onDestroyView, so onViewCreated checks it
     * before touching any view.
     */
    private var _binding: MessageDao? = null
    /**
     * The factory ignores modelClass and always builds an OfferViewModel through
     * ViewModelInitializer; the unchecked cast holds only because this delegate asks for exactly
     * that type.
     */
    private val viewModel: OfferViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ViewModelInitializer(this@NotificationOfferFragment).invoke() as T
        }
    }
    /**
     * Created once per fragment instance and kept across view recreations; onViewCreated attaches
     * it to each new RecyclerView.
     */
    private val adapter: NumberedStepAdapter = NumberedStepAdapter(ItemDelegate(IndexedLambda(23)))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent's view must be a ViewGroup so the layout can be inflated into it; any other
        // view type throws ClassCastException here.
        val rootView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        inflater.inflate(R.layout.feature_ds_settings_notification_offer, rootView)
        // missingId is set before each lookup, so when one returns null it names that view; if the
        // RecyclerView is absent, it holds R.id.recyclerView when the throw is reached.
        var missingId = R.id.buttonsLayout
        val dsButtonBar = ViewBindings.findChildViewById<DsButtonBar>(rootView, R.id.buttonsLayout)

        // The button bar, content layout, title and scroll view are only checked for presence;
        // just the root, illustration, list and submit button are stored in the holder.
        if (dsButtonBar != null) {
            missingId = R.id.featureElveRaNotificationOfferDialogContentLayout
            val linearLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.featureElveRaNotificationOfferDialogContentLayout)

            if (linearLayout != null) {
                missingId = R.id.illustration
                val dsIllustration = ViewBindings.findChildViewById<DsIllustration>(rootView, R.id.illustration)

                if (dsIllustration != null) {
                    missingId = R.id.titleView
                    val dsTitle = ViewBindings.findChildViewById<DsTitle>(rootView, R.id.titleView)

                    if (dsTitle != null) {
                        missingId = R.id.recyclerView
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recyclerView)

                        if (recyclerView != null) {
                            missingId = R.id.scrollView
                            val scrollView = ViewBindings.findChildViewById<ScrollView>(rootView, R.id.scrollView)

                            if (scrollView != null) {
                                missingId = R.id.submitButton
                                val dsButton = ViewBindings.findChildViewById<DsButton>(rootView, R.id.submitButton)

                                if (dsButton != null) {
                                    _binding = MessageDao(
                                        rootView,
                                        dsIllustration,
                                        recyclerView,
                                        dsButton,
                                        2
                                    )
                                    // This is the only return; any missing view falls through to
                                    // the exception below.
                                    return rootView
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the id into its full resource name, so the message says which layout view could
        // not be found.
        val resourceName = rootView.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Drops the view references so the fragment does not keep a destroyed hierarchy alive
        // while it sits on the back stack.
        this._binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyle(ButtonStyle.Tertiary)
        setCloseListener {
            dismiss()
        }
        // A local copy lets the null check and the casts below work on one stable value.
        val binding = _binding
        if (binding != null) {
            val recyclerView = binding.recyclerView as RecyclerView
            recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
            recyclerView.setAdapter(this.adapter)
            val drawable = ViewUtils.getDrawable(requireContext(), R.drawable.ic_next_120)
            (binding.illustration as DsIllustration).setImageDrawable(drawable)
            val submitButton = binding.submitButton as DsButton
            submitButton.onClick {
                // The result bundle maps the result key to SUBMIT, and it is sent under the
                // request key so a listener for that key can read it before the sheet is
                // dismissed.
                val actionJsonObject = BundleUtils.bundleOf("ElveRaNotificationOfferDialog#resultKey" to OfferResult.SUBMIT)
                ViewUtils.sendResult(actionJsonObject, this, "ElveRaNotificationOfferDialog#requestKey")
                dismiss()
            }
        }
        // This runs outside the binding check, and collection follows the started lifecycle, so
        // the adapter is filled even if it is not attached yet.
        collectWhenStarted(viewModel.items) { list ->
            adapter.items = list
        }
    }
}
