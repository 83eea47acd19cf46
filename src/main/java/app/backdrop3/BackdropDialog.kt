/*
 * Shows a backdrop as an expanded, full-height bottom sheet whose widget list comes from a state
 * token in the arguments, and reports views, clicks and closes to a StateStore. Adapter callbacks
 * arrive through ActionListener. Copying a label logs a click, a title link is returned as a
 * result or opened, and a subtitle link is opened while the dialog stays. Every close path logs
 * its source first and, when EXTRA_RESULT is true, posts a cancelled result. Only a
 * BackdropDataState token supplies analytics filters, so other states log an empty map.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.backdrop3

import analytics9.TargetAnalyticData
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
import android.view.WindowManager
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics13.AwsAnalytics
import app.analytics2.AnalyticsTracker
import app.blocks3.BackdropContentState
import app.blocks3.BackdropDataState
import app.blocks3.BackdropLoading
import app.blocks3.DialogResultCancelled
import app.blocks3.DialogResultWithPattern
import app.blocks3.ParcelableToken
import app.cell.PatternAdapter
import app.chat.model2.DeepLink2
import app.host.HostActivity
import app.navigation3.UrlOpener
import app.ui.levels.Level
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import delegates.DelegatingAdapter
import di.AppComponents as ViewComponentHolder
import dialog.BaseDialog
import navigation.DefaultOpenOptions
import results.setResult
import fragments.getCallerMode

/**
 * Диалог бек-дропа в виде bottom sheet со списком виджетов и логированием аналитики
 */
internal class BackdropDialog : BaseDialog(), ActionListener {

    private val itemHandler: DelegatingAdapter = DelegatingAdapter(delegate = this)

    override fun onLabelChanged(data: String) {
        // Does nothing when detached or when there is no clipboard service; otherwise the copy is
        // logged as a click through applyOptions.
        context?.let { context ->
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            if (clipboard != null) {
                val toast = Toast.makeText(context, context.getString(R.string.reference_id_copied_to_clipboard), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
                clipboard.setPrimaryClip(ClipData.newPlainText("ReferenceId", data))
                val filters = (getBackdropState() as? BackdropDataState)?.backDrop?.filters.orEmpty()
                getAnalyticsListener().applyOptions(filters)
            }
        }
    }

    /**
     * In result mode the host gets the URL in DialogResultWithPattern together with RESPONSE_KEY
     * (empty when absent), and nothing is navigated. Otherwise the link is opened through the URL
     * opener, but only from a HostActivity and only when resolve returns a target.
     */
    override fun onTitleChanged(launchUrl: String) {
        trackCloseSource(Level.low)
        if (arguments?.getBoolean("EXTRA_RESULT") == true) {
            val responseKey = arguments?.getString("RESPONSE_KEY").orEmpty()
            setResult(
                "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey",
                DialogResultWithPattern(launchUrl, patternString = responseKey)
            )
        } else {
            val activity = context as? HostActivity
            if (activity != null) {
                val url = DeepLink2(uri = Uri.parse(launchUrl))
                (ViewComponentHolder.get().urlOpener as UrlOpener).resolve(url)
                    ?.open(activity, false, getCallerMode() ?: DefaultOpenOptions, launchInfo, null)
            }
        }
        // Dismisses when arguments are null or AUTO_CLOSE is true. Bundle.getBoolean yields false
        // for a missing key, so when arguments exist without the flag the dialog stays open.
        if (arguments?.getBoolean("AUTO_CLOSE") != false) {
            dialog?.dismiss()
        }
    }

    // ActionListener's cancel callback: the close button's action.
    override fun onCancel2() = onCloseAction()

    /**
     * Logs the close as Level.low, which the listener reports as "button", and in result mode
     * posts DialogResultCancelled; dismissal follows the same AUTO_CLOSE rule as onTitleChanged.
     */
    fun onCloseAction() {
        trackCloseSource(Level.low)
        if (arguments?.getBoolean("EXTRA_RESULT") == true) {
            val responseKey = arguments?.getString("RESPONSE_KEY").orEmpty()
            setResult(
                "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey",
                DialogResultCancelled(responseKey)
            )
        }
        if (arguments?.getBoolean("AUTO_CLOSE") != false) {
            dialog?.dismiss()
        }
    }

    /**
     * Never posts a result or dismisses; it logs a Level.high close, reported as "link", then
     * opens the URL the way onTitleChanged does.
     */
    override fun onSubtitleChanged(url: String) {
        trackCloseSource(Level.high)
        val activity = context as? HostActivity
        if (activity != null) {
            val deepLink = DeepLink2(uri = Uri.parse(url))
            (ViewComponentHolder.get().urlOpener as UrlOpener).resolve(deepLink)
                ?.open(activity, false, getCallerMode() ?: DefaultOpenOptions, launchInfo, null)
        }
    }

    // Аргументы фрагмента доступны только после создания, поэтому читаются при первом обращении
    private val launchInfo: TargetAnalyticData by lazy {
        TargetAnalyticData(
            startedFrom = arguments?.getString("STARTED_FROM"),
            navigationItemId = arguments?.getString("NAVIGATION_ITEM_ID")
        )
    }

    /**
     * Prefers the token stored in arguments, which onCreateView writes back for non-loading
     * states, and falls back to args otherwise.
     */
    private fun getBackdropState(): ParcelableToken? =
        arguments?.getParcelable<ParcelableToken>("BACKDROP_STATE") ?: args as ParcelableToken?

    private fun getAnalyticsListener(): StateStore {
        // A StateStore parcelled into the arguments wins. Otherwise each call builds a fresh
        // LoggingBackdropListener on the app's tracker and AWS analytics, so nothing is kept
        // between calls.
        return arguments?.getParcelable<StateStore>("ANALYTICS_LISTENER") ?: LoggingBackdropListener(
            logger = ParcelableBackdropLogger(
                tracker = ViewComponentHolder.get().analytics as AnalyticsTracker,
                awsAnalytics = ViewComponentHolder.get().aws as AwsAnalytics,
                launchInfo = launchInfo
            ),
            serverLogger = ServerAnalyticsLogger()
        )
    }

    private fun trackCloseSource(closeSource: Level) {
        val filters = (getBackdropState() as? BackdropDataState)?.backDrop?.filters.orEmpty()
        getAnalyticsListener().restoreState(closeSource, filters)
    }

    /**
     * Cleared in onDestroyView so no views are held after they are destroyed, which is why every
     * access is null-safe.
     */
    private var binding: BackdropBinding? = null

    /**
     * Returns its own themed BottomSheetDialog, sized to the parent and opened expanded; the
     * dialog from the superclass call is not used.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val dialog = BottomSheetDialog(requireContext(), R.style.BackDropTheme)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = BackdropBinding.inflate(inflater, container, false)
        val backdropToken = getBackdropState()
        // A loading token shows only the content layout. Other tokens hide it, set up the list,
        // and are written back to arguments so getBackdropState finds them there before args.
        if (backdropToken is BackdropLoading) {
            binding?.contentLayout?.visibility = View.VISIBLE
        } else {
            arguments?.putParcelable("BACKDROP_STATE", backdropToken)
            binding?.contentLayout?.visibility = View.GONE
            binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
            val adapter = PatternAdapter(2)
            // Only data and content states fill the list, each widget contributing its data; any
            // other token leaves it empty.
            when (backdropToken) {
                is BackdropDataState -> backdropToken.backDrop?.widgets?.let { widgets -> adapter.setItems(widgets.map { it.data }) }
                is BackdropContentState -> backdropToken.backDrop?.widgets?.let { widgets -> adapter.setItems(widgets.map { it.data }) }
                else -> {}
            }
            adapter.listener = this
            adapter.itemHandler = itemHandler
            binding?.recyclerView?.adapter = adapter
            binding?.closeButton?.setOnClickListener {
                dismiss()
            }
        }
        // Registered after the branch, so this listener replaces the one set above and the close
        // button runs onCloseAction in every state.
        binding?.closeButton?.setOnClickListener {
            onCloseAction()
        }
        // Outside touches or back are logged as Level.max, reported as "outside_click". In result
        // mode this posts the same cancelled result as the close button, but it does no dismissing
        // here.
        setCancelCallback {
            trackCloseSource(Level.max)
            if (arguments?.getBoolean("EXTRA_RESULT") == true) {
                val responseKey = arguments?.getString("RESPONSE_KEY").orEmpty()
                setResult(
                    "kz.garroro.common_features.backdrop.CommonBackDropDialog#RequestKey",
                    DialogResultCancelled(responseKey)
                )
            }
        }

        val filters = (getBackdropState() as? BackdropDataState)?.backDrop?.filters.orEmpty()
        // Logs a view each time the view is created, including when it is recreated.
        getAnalyticsListener().applyFilters(filters)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
