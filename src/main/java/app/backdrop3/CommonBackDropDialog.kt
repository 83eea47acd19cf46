/*
 * Shows a bottom-sheet dialog that either shows a loading layout or lists the content blocks of a
 * backdrop state read from the fragment arguments. onCreateView binds the views, picks the loading
 * or content branch by the state's type, fills a PatternAdapter and registers the dialog as that
 * adapter's ActionListener. The adapter's callbacks then handle cancel, the primary action URL,
 * link URLs and copying a reference to the clipboard, and each reports to an analytics listener
 * along with the state's analytics params. When "EXTRA_RESULT" is true, outcomes go back to the
 * caller as fragment results under one fixed request key. "AUTO_CLOSE" decides whether the dialog
 * then dismisses itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.backdrop3

import analytics9.TargetAnalyticData
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.blocks3.AccountState
import app.blocks3.AnalyticsEvent
import app.blocks3.BackdropLoading
import app.blocks3.DialogResultCancelled
import app.blocks3.DialogResultWithPattern
import app.blocks3.ParcelableToken
import app.call.status.UiHelpers
import app.cell.PatternAdapter
import helpers.UiHelpers as AnalyticsAction
import app.chat.model2.DeepLink2
import app.core2.ViewFinder
import app.navigation3.UrlOpener
import di.AppComponents as ContextUtils
import dialog.BaseDialog
import miniapp.core.RouteDefaults
import results.setFragmentResult
import app.ui.levels.ClickEvents
import com.google.firebase.messaging.PartBinding

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kz.garroro.core.ui.design_system.core_components.DsIcon

internal class CommonBackDropDialog : BaseDialog(), ActionListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through safe calls and
     * does nothing outside that span.
     */
    var binding: PartBinding? = null

    /**
     * Holds the source and navigation item ids, which are passed to the default analytics logger
     * and to every deep link opened from this dialog.
     */
    private val launchParams = TargetAnalyticData(
        startedFrom = arguments?.getString("STARTED_FROM"),
        navigationItemId = arguments?.getString("NAVIGATION_ITEM_ID")
    )

    /**
     * Given to the adapter as its click handler, so clicking a block brings back the loading
     * layout.
     */
    private val adapterCallback = {
        showProgress()
    }

    /**
     * Evaluated on each access: a listener passed under "ANALYTICS_LISTENER" wins, otherwise a new
     * logging listener is built every time, wrapping the app tracker, AWS analytics and a server
     * logger.
     */
    private val analyticsListener: StateStore
        get() {
            arguments?.getParcelable<StateStore>("ANALYTICS_LISTENER")
                ?.let { return it }
            val params = launchParams
            return LoggingBackdropListener(
                ParcelableBackdropLogger(
                    ContextUtils.components().analyticsTracker as AnalyticsTracker,
                    ContextUtils.components().awsAnalytics as AwsAnalytics,
                    params
                ),
                ServerAnalyticsLogger()
            )
        }

    /**
     * The copy stored in arguments takes precedence over args, so once onCreateView writes the
     * state back, later reads come from arguments.
     */
    private val backdropState: ParcelableToken?
        get() = arguments?.getParcelable<ParcelableToken>("BACKDROP_STATE") ?: args as ParcelableToken?

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.common_back_drop_dialog, container, false)
        // Looks up every required child view; the id of the first missing one is reported
        var missingId = R.id.icon
        // run returns null at the first missing view, and missingId holds the id being looked up
        // then; for example, with no recycler_view, the exception names recycler_view.
        binding = run {
            val icon = ViewFinder.findChildViewById(view, R.id.icon) as DsIcon? ?: return@run null
            missingId = R.id.layout
            val layout = ViewFinder.findChildViewById(view, R.id.layout) as LinearLayout? ?: return@run null
            missingId = R.id.divider
            val divider = ViewFinder.findChildViewById(view, R.id.divider) ?: return@run null
            missingId = R.id.progress_bar
            ViewFinder.findChildViewById(view, R.id.progress_bar) as ProgressBar? ?: return@run null
            missingId = R.id.recycler_view
            val recyclerView = ViewFinder.findChildViewById(view, R.id.recycler_view) as RecyclerView? ?: return@run null
            PartBinding(view as ConstraintLayout, icon, layout, divider, recyclerView, 4)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

        // A loading state only shows the loading layout and attaches no adapter.
        when (val state = backdropState) {
            is BackdropLoading -> {
                binding?.layout?.visibility = View.VISIBLE
            }

            else -> {
                // Writes the resolved state into arguments so that backdropState reads it from
                // there later.
                arguments?.putParcelable("BACKDROP_STATE", state)
                binding?.layout?.visibility = View.GONE
                binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
                val adapter = PatternAdapter(3)
                // Only these two state types fill the adapter, each mapping its backdrop items to
                // their data; any other state, or a null backDrop or items list, leaves the list
                // empty.
                when (state) {
                    is AnalyticsEvent -> {
                        state.backDrop?.items?.map { item -> item.data }?.let { data ->
                            adapter.items.apply {
                                clear()
                                addAll(data)
                                adapter.refresh()
                            }
                        }
                    }

                    is AccountState -> {
                        state.backDrop?.items?.map { it.data }?.let { data ->
                            adapter.items.apply {
                                clear()
                                addAll(data)
                                adapter.refresh()
                            }
                        }
                    }
                }
                // Routes the adapter's item actions to this dialog's onCancel2, onTitleChanged,
                // onSubtitleChanged and onLabelChanged.
                adapter.listener = this
                adapter.clickHandler = adapterCallback
                binding?.recyclerView?.adapter = adapter
                binding?.icon?.setOnClickListener { dismiss() }
            }
        }

        binding?.icon?.setOnClickListener { dismiss() }

        // Bundle.getBoolean gives false for a missing key, so the `?: true` default applies only
        // when arguments is null; with arguments present but no "AUTO_CLOSE", the dialog stays
        // open.
        setCancelCallback {
            if (arguments?.getBoolean("EXTRA_RESULT") == true) {
                setFragmentResult(
                    "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey",
                    DialogResultCancelled(arguments?.getString("RESPONSE_KEY").orEmpty())
                )
            }
            if (arguments?.getBoolean("AUTO_CLOSE") ?: true) {
                dialog?.dismiss()
            }
        }
        // Hands the state's analytics params to the listener once per view creation; states other
        // than AnalyticsEvent pass an empty map.
        analyticsListener.applyFilters(backdropState.getFilters())
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Does the same as the cancel callback, with a button-click analytics event sent first.
     */
    override fun onCancel2() {
        sendAnalyticsEvent(ClickEvents.BUTTON_CLICK)
        if (arguments?.getBoolean("EXTRA_RESULT") == true) {
            setFragmentResult(
                "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey",
                DialogResultCancelled(arguments?.getString("RESPONSE_KEY").orEmpty())
            )
        }
        if (arguments?.getBoolean("AUTO_CLOSE") ?: true) {
            dialog?.dismiss()
        }
    }

    /**
     * With "EXTRA_RESULT" true, the URL goes back to the caller as DialogResultWithPattern and
     * nothing is opened here. Otherwise the URL is resolved to a route and opened from the host
     * activity, using this fragment's level or the default. Nothing opens if resolve returns null.
     */
    override fun onTitleChanged(launchUrl: String) {
        sendAnalyticsEvent(ClickEvents.BUTTON_CLICK)
        if (arguments?.getBoolean("EXTRA_RESULT") == true) {
            setFragmentResult(
                "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey",
                DialogResultWithPattern(launchUrl, arguments?.getString("RESPONSE_KEY").orEmpty())
            )
        } else {
            baseActivity?.also {
                (ContextUtils.components().urlOpener as UrlOpener)
                    .resolve(DeepLink2(Uri.parse(launchUrl)))
                    ?.open(it, false, UiHelpers.findLevel(this) ?: RouteDefaults.DEFAULT, launchParams, null)
            }
        }
        if (arguments?.getBoolean("AUTO_CLOSE") ?: true) {
            dialog?.dismiss()
        }
    }

    /**
     * Sends a link-click event and opens the URL in the same way, but it never sends a fragment
     * result and never dismisses.
     */
    override fun onSubtitleChanged(url: String) {
        sendAnalyticsEvent(ClickEvents.LINK_CLICK)
        baseActivity?.also {
            (ContextUtils.components().urlOpener as UrlOpener)
                .resolve(DeepLink2(Uri.parse(url)))
                ?.open(it, false, UiHelpers.findLevel(this) ?: RouteDefaults.DEFAULT, launchParams, null)
        }
    }

    /**
     * Does nothing when there is no context or the service is not a ClipboardManager. Otherwise it
     * shows a centered toast, puts the text on the clipboard under the "ReferenceId" label, and
     * passes the analytics params to applyOptions.
     */
    override fun onLabelChanged(data: String) {
        context.let {
            (it?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.also {
                Toast.makeText(context, context?.getString(R.string.reference_number_is_copied), Toast.LENGTH_SHORT)
                    .apply { setGravity(Gravity.CENTER, 0, 0) }
                    .show()
                val clip = ClipData.newPlainText("ReferenceId", data)
                it.setPrimaryClip(clip)
                analyticsListener.applyOptions(backdropState.getFilters())
            }
        }
    }

    /**
     * Shows the loading layout while a block's action runs (the adapter's click handler), as the
     * loading state does.
     */
    private fun showProgress() {
        binding?.layout?.visibility = View.VISIBLE
    }

    /**
     * Each event goes out with the current state's analytics params, so only AnalyticsEvent states
     * carry parameters.
     */
    private fun sendAnalyticsEvent(eventType: AnalyticsAction) {
        analyticsListener.restoreState(eventType, backdropState.getFilters())
    }

    // Analytics parameters of a state with content, empty for any other state
    private fun ParcelableToken?.getFilters() =
        (this as? AnalyticsEvent)?.backDrop?.analyticsParams ?: emptyMap()

    /**
     * The dialog from super is discarded; a bottom sheet sized to match its parent and opened
     * already expanded is returned instead.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        return BottomSheetDialog(requireContext(), R.style.TransparentSheetDialogTheme).apply {
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
