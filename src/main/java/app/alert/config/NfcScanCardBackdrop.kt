/*
 * Bottom sheet that asks the user to hold a card to the phone and reads it over NFC. onCreateView
 * inflates the layout, checks that five views are present and keeps them in a MergedBinding, and
 * reads the ancestor category from the arguments. onViewCreated then fills in the illustration,
 * texts and button. onResume turns on NFC dispatch for the host activity and passes any pending
 * NFC intent to NfcScanResultCallback kind 0. That callback reads binding, flowDelegate and
 * ancestorCategory from this fragment.
 */
package app.alert.config

import analytics9.Params
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feature.factory.StyledBottomSheetFragment
import bottomsheet.BackdropDialog
import binding.MergedBinding
import model.mode.ButtonStyle
import clicks.BackdropClickListener
import androidx.core.content.ContextCompat as ContextResources
import app.flow.base.BaseFlow
import app.flow.base.FlowDelegate
import app.dispatch3.ActivityTaskScheduler
import app.dispatch3.ActorContextElement as ScreenHost
import kz.garroro.core.ui.design_system.DsIllustration
import kz.garroro.core.ui.design_system.core_components.DsTextView
import kz.garroro.core.ui.design_system.core_components.button.DsButton
import kz.garroro.core.ui.design_system.core_components.button.DsButtonBar
import cardscan.NfcHelper
import app.core2.ViewFinder as ViewLookup

/**
 * screenHost is only set by the one-argument constructor. A fragment made through the no-argument
 * constructor has none, so its onResume does no NFC work.
 */
class NfcScanCardBackdrop(val screenHost: ScreenHost?) : StyledBottomSheetFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. Result callbacks that arrive outside
     * that span find null and skip their text updates.
     */
    var binding: MergedBinding? = null
    val flowDelegate: FlowDelegate = FlowDelegate(BaseFlow::class.java)
    /**
     * Stays an empty Params when the arguments are missing or lack the category key. The analytics
     * event then gets an empty process and null for the other fields.
     */
    var ancestorCategory: Params = Params()

    constructor() : this(null)

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val context = requireContext()
        return BackdropDialog(this, context, 11)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val root = super.onCreateView(inflater, group, bundle) as ViewGroup
        // The layout is inflated into the root that the superclass returns, so every lookup below
        // searches inside that root.
        inflater.inflate(2131558576, root)
        // Tracks the id of the view being looked up, for the error below.
        var missingId = 2131362467
        // Views are looked up in a fixed order. The first one missing stops the chain, and the
        // exception after it names that view's resource.
        val button = ViewLookup.find(root, 2131362467) as DsButton?
        if (button != null) {
            missingId = 2131362470
            val bar = ViewLookup.find(root, 2131362470) as DsButtonBar?
            if (bar != null) {
                missingId = 2131362485
                val illustration = ViewLookup.find(root, 2131362485) as DsIllustration?
                if (illustration != null) {
                    missingId = 2131364055
                    val firstText = ViewLookup.find(root, 2131364055) as DsTextView?
                    if (firstText != null) {
                        missingId = 2131364059
                        val secondText = ViewLookup.find(root, 2131364059) as DsTextView?
                        if (secondText != null) {
                            binding = MergedBinding(root, button, bar, illustration, firstText, secondText, 24)
                            val args = arguments
                            if (args != null) {
                                // The key must match the one the caller used when it put the
                                // category into the arguments.
                                val parcelable = args.getParcelable<Params>("kz.garroro.mobile.DsNfcScanCardBackdrop#AncestorCategory")
                                if (parcelable != null) {
                                    ancestorCategory = parcelable
                                }
                            }
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The views are released here. NfcScanResultCallback checks binding for null before it
        // touches any text view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val screenHost = this.screenHost
        if (screenHost != null) {
            // The host must be an ActivityTaskScheduler, or this cast throws.
            val baseActivity = (screenHost as ActivityTaskScheduler).baseActivity()
            if (baseActivity != null) {
                // Dispatch is enabled before the pending intent is read, so a tag that arrives
                // later also reaches the activity.
                NfcHelper.enableNfcDispatch(baseActivity)
                // The pending NFC intent is consumed once.
                val intent = baseActivity.pendingNfcIntent
                baseActivity.pendingNfcIntent = null
                if (intent != null) {
                    // Kind 0 makes the callback cast its screen to NfcScanCardBackdrop, which is
                    // this fragment.
                    NfcHelper.readTagFromIntent(intent, NfcScanResultCallback(this, screenHost, 0))
                }
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val binding = this.binding
        if (binding != null) {
            // onViewCreated runs after onCreateView has set binding, so the null check only skips
            // the setup if the view setup failed.
            val drawable = ContextResources.getDrawable(requireContext(), 2131231778)
            (binding.illustration as DsIllustration).setImageDrawable(drawable)
            val titleView = binding.titleView as DsTextView
            titleView.setText(titleView.resources.getText(2131952047))
            val subtitleView = binding.subtitleView as DsTextView
            subtitleView.setText(subtitleView.resources.getText(2131952044))
            (binding.buttonBar as DsButtonBar).setHasDivider(false)
            // The single button uses the destructive style, and its click is handled by
            // BackdropClickListener.
            val style = ButtonStyle.DESTRUCTIVE
            val button = binding.button as DsButton
            button.style = style
            button.setText(button.resources.getText(2131951866))
            button.setOnClickListener(BackdropClickListener(this, 13))
        }
    }
}
