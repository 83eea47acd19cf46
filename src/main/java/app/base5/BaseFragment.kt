/*
 * A base screen fragment that gives each screen an actor whose state follows the fragment
 * lifecycle, sends activity results and permission results to callback objects that survive
 * recreation, and applies window, system bar and toolbar setup as the screen comes and goes.
 * onCreate must run first: it builds the actor that later lifecycle methods cast to ActorImpl, and
 * it rebuilds callbacks from the class names that onSaveInstanceState wrote. Result dialogs and
 * fragments are pushed through the flow's manager, with either this fragment or its registered
 * parent as the target. A screen whose setHasOptionsMenu(true) ran before onViewCreated fills the
 * parent host fragment's toolbar instead of an activity action bar.
 */
package app.base5

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.dispatch3.ActorContextElement
import app.dispatch3.ActorImpl
import app.dispatch3.ActorProvider
import app.dispatch3.ActorState
import app.callback.ErrorLogger
import app.callback4.ActivityResultCallback
import app.callback4.PermissionsCallback
import app.callback4.ResultDialogCallback
import actor.DialogResultCallback
import app.zenvania.ModalDialogFragment
import app.flow.base.BaseFlow
import app.flow.async.BaseActivity
import app.flow.host.FlowHost
import app.flow.host.TitleProvider
import app.parcel17.FullScreenMode
import app.parcel17.FullScreenModeConfig
import app.parcel17.FullScreenModeHost
import app.platform.AbstractRequest
import app.platform.FragmentTarget
import app.platform.PlatformRequestHandler
import app.platform.ResultDispatcher
import analytics9.TargetAnalyticData
import dialog.ResultDialog
import fragments.findParentFlowFragment
import fragments.findParentHostFragment
import keyboard.hideKeyboard
import logging.wrapClassOf
import tabs.resolveTabInfo
import app.sheets2.WindowColors.Companion.applyWindowColors
import kz.garroro.mobile.core.SingleActivity

open class BaseFragment : Fragment(), FlowHost, ActorProvider, PlatformRequestHandler, TitleProvider {

    companion object {
        /**
         * Keys into the saved state bundle; the two callback keys hold fully qualified class names
         * that onCreate turns back into instances through their no-argument constructors.
         */
        private const val PARAM_RESULT_CALLBACK = "kz.garroro.mobile.BaseFragment#ActivityResultCallback"
        private const val PARAM_PERMISSIONS_CALLBACK = "kz.garroro.mobile.BaseFragment#PermissionsCallback"
        private const val SYSTEM_BAR_CONFIG = "kz.garroro.mobile.BaseFragment#systemBarConfig"
        /**
         * Preference file and key read in onCreate to choose the app-wide night mode.
         */
        private const val DARK_MODE = "dark_mode"
        private const val SETTINGS = "settings"
    }

    open val log: ErrorLogger = wrapClassOf(this)
    /**
     * Assigned in onCreate; reading it earlier throws, and every lifecycle method below casts it
     * to ActorImpl.
     */
    override lateinit var actor: ActorContextElement

    /**
     * Null by default, which turns the push helpers' transactions and the flow state save and
     * restore into no-ops.
     */
    override val flow: BaseFlow? = null

    override val title: String?
        get() = null

    // Permanent SystemBarConfig
    open val statusBarColor: Int = R.color.base_bg_app
    /**
     * Applied to the host activity in onResume only when this fragment is not inside a
     * DialogFragment.
     */
    open val isAppearanceLightStatusBars: Boolean = true
    open val isAppearanceLightNavigationBars: Boolean = true
    /**
     * Used as the background of the activity's navigation bar divider view, resolved with
     * ContextCompat.getColor.
     */
    open val navigationBarColor: Int = R.color.base_bg_app

    /**
     * While set, onResume leaves full screen mode alone; it is saved and restored with the
     * instance state.
     */
    var fullScreenModeConfig: FullScreenModeConfig? = null

    /**
     * Only one pending callback of each kind is held, so a second request before the first result
     * replaces the first callback.
     */
    private var activityCallback: ActivityResultCallback? = null
    private var permissionsCallback: PermissionsCallback? = null
    /**
     * Borrowed from the parent host fragment in onViewCreated and released in onDestroy.
     */
    private var toolbar: Toolbar? = null

    /**
     * Mirrors setHasOptionsMenu so onViewCreated, onResume and child fragments can tell whether
     * this screen owns the host toolbar menu.
     */
    var hasToolbarMenu: Boolean = false
        private set

    /**
     * Uses the flow's analytic data when there is a flow, otherwise resolves tab info from the
     * activity's module title.
     */
    val startedFrom: TargetAnalyticData
        get() = flow?.targetAnalyticData
            ?: (baseActivity as SingleActivity?)?.moduleTitle.resolveTabInfo()

    open val isPingRequired: Boolean
        get() = true

    /**
     * True for a screen that is a bottom-navigation tab's root: with one screen left, its flow hands
     * back to the tabbed activity instead of popping it (DravoLixFlow3.onBackPressed).
     */
    open val isTabFragment: Boolean = false

    fun pushDialogForResult(dialog: ResultDialog<in Unit>) {
        // If the parent fragment's tag is known to the flow manager, the parent becomes the
        // dialog's target, otherwise this fragment does.
        val targetFragment = parentFragment?.tag?.let { flow?.flowManager?.findFragment(it) }

        dialog.setTargetFragment(if (targetFragment == null) this else parentFragment, 0)
        // No callback is bound, since this overload's dialog yields no result to deliver.
        dialog.bindFragment(this, null)

        flow?.flowManager?.executeTransaction(PushFragmentHandler(dialog, 1))
    }

    fun <FragmentType : BaseFragment, ResultType : Any> pushDialogForResult(
        dialog: ResultDialog<in ResultType>,
        callback: ResultDialogCallback
    ) {
        val targetFragment = parentFragment?.tag?.let { flow?.flowManager?.findFragment(it) }

        dialog.setTargetFragment(if (targetFragment == null) this else parentFragment, 0)
        dialog.bindFragment(this, callback)

        flow?.flowManager?.executeTransaction(PushFragmentHandler(dialog, 0))
    }

    /**
     * [pushDialogForResult] for a callback typed by the screen and the result, so that callers need
     * not name the type arguments (MessagesListFragment's popup menu).
     */
    fun <FragmentType : BaseFragment, ResultType : Any> pushDialogForResult(
        dialog: ResultDialog<in ResultType>,
        callback: DialogResultCallback<FragmentType, ResultType>
    ) = pushDialogForResult<FragmentType, ResultType>(dialog, callback as ResultDialogCallback)

    /**
     * Same targeting as the dialog overloads, but the result fragment goes in through
     * AddFragmentHandler with 0 instead of 1.
     */
    fun <FragmentType : BaseFragment, ResultType> addFragmentForResult(
        fragment: ResultFragment<in ResultType>,
        callback: ResultDialogCallback
    ) {
        val targetFragment = parentFragment?.tag?.let { flow?.flowManager?.findFragment(it) }

        fragment.setTargetFragment(if (targetFragment == null) this else parentFragment, 0)
        fragment.bindFragment(this, callback)

        flow?.flowManager?.executeTransaction(AddFragmentHandler(fragment, 0))
    }

    fun <FragmentType : BaseFragment, ResultType> pushFragmentForResult(
        fragment: ResultFragment<in ResultType>,
        callback: ResultDialogCallback
    ) {
        val targetFragment = parentFragment?.tag?.let { flow?.flowManager?.findFragment(it) }

        fragment.setTargetFragment(if (targetFragment == null) this else parentFragment, 0)
        fragment.bindFragment(this, callback)

        flow?.flowManager?.executeTransaction(AddFragmentHandler(fragment, 1))
    }


    /**
     * Returns the parcelable stored by withArgs under "ARGS"; throws IllegalStateException when
     * there are no arguments or no entry under that key, and the cast to T is unchecked.
     */
    fun <T : Parcelable> getArgs(): T {
        arguments?.apply {
            getParcelable<T>("ARGS")?.let { return it }
        }
        throw IllegalStateException("Arguments is null")
    }

    /**
     * Creates the arguments bundle when absent, otherwise overwrites only the "ARGS" entry and
     * keeps the rest; returns this so a call can be chained onto construction.
     */
    fun withArgs(args: Parcelable): BaseFragment {
        if (arguments == null) {
            arguments = Bundle().also {
                it.putParcelable("ARGS", args)
            }
        } else {
            arguments?.putParcelable("ARGS", args)
        }

        return this
    }

    /**
     * The request is dropped silently unless the activity is a ResultDispatcher; the target
     * carries this fragment's tag and its parent's tag so the answer can be routed back.
     */
    override fun runPlatformRequest(request: AbstractRequest) {
        (activity as? ResultDispatcher)?.run {
            dispatchPlatformRequest(request, FragmentTarget(tag, parentFragment?.tag))
        }
    }

    @Deprecated("Use Flow")
    fun startActivityForResult(request: Intent, requestCode: Int, callback: ActivityResultCallback?) {
        this.activityCallback = callback
        startActivityForResult(request, requestCode)
    }

    /**
     * The callback stays stored until it invokes the cleanup lambda handed to it in
     * onRequestPermissionsResult.
     */
    fun requestPermissionsResult(permissions: Array<String>, requestCode: Int, callback: PermissionsCallback?) {
        permissionsCallback = callback
        requestPermissions(permissions, requestCode)
    }



    /**
     * Null when the fragment is detached or its context is not a BaseActivity.
     */
    val baseActivity: BaseActivity?
        get() = context as? BaseActivity

    /**
     * The mode is applied to the modal dialog's window when the parent flow fragment is a
     * ModalDialogFragment, and otherwise to the host activity; with neither, nothing happens.
     */
    fun setFullScreenMode(fullScreenMode: FullScreenMode) {
        val coloredLabelViews = R.id.title to R.id.description

        // True only for DISABLED, which is what applyWindowColors receives for the dialog case.
        val value = fullScreenMode == FullScreenMode.DISABLED

        val flowFragment = findParentFlowFragment() as? ModalDialogFragment
        if (flowFragment != null) {
            applyWindowColors(flowFragment, requireContext(), value, coloredLabelViews)
        } else {
            (context as? FullScreenModeHost)?.applyFullScreenMode(fullScreenMode)
        }
    }

    /**
     * Specifies that this fragment would like to participate in populating
     * the options menu by receiving a call to [.onCreateOptionsMenu]
     * and related methods.
     *
     * @param hasMenu If true, the fragment has menu items to contribute.
     */
    override fun setHasOptionsMenu(hasMenu: Boolean) {
        // Recorded here because the menu is inflated by hand into the host toolbar in
        // onViewCreated, not by the activity.
        hasToolbarMenu = hasMenu
        super.setHasOptionsMenu(hasMenu)
    }

    /**
     * Storing the config first keeps onResume from resetting the mode and lets it survive
     * recreation.
     */
    fun configureFullScreenMode(config: FullScreenModeConfig) {
        fullScreenModeConfig = config
        setFullScreenMode(config.fullScreenMode)
    }

    /**
     * @return true - если нажатие назад перехвачено
     */
    override fun onBackPressedOverride(): Boolean {
        return false
    }

    /**
     * The stored callback, if any, gets the result code and data, then is dropped so later results
     * don't reach it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityCallback?.onComplete(resultCode, data)
        activityCallback = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Without a BaseActivity the callback is neither called nor cleared.
        baseActivity?.let {
            permissionsCallback?.onRequestPermissionsResult(
                it,
                requestCode,
                arrayOf(*permissions),
                grantResults,
                {
                    permissionsCallback = null
                }
            )
        }
    }

    override fun onStart() {
        super.onStart()
        (actor as ActorImpl).state = ActorState.STARTED
    }

    /**
     * The screenshot policy is checked on every resume, so a screen reached by back navigation
     * gets its own secure flag again.
     */
    override fun onResume() {
        super.onResume()

        this.baseActivity?.let {
            // DialogFragment -> Window domain object, use immediate applying for screenshotPolicy.
            val df = parentFragment as? DialogFragment

            // Inside a dialog, the flag is set on the dialog's own window, since the activity's
            // secure flag does not cover that window.
            if (df != null) {
                if (it.popupState.isScreenshotAllowed(flow?.miniAppName)) {
                    df.dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    df.dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            } else {
                it.applySecureFlag(flow?.miniAppName)
            }
        }

        (actor as ActorImpl).resume()

        (context as? FullScreenModeHost)?.let { host ->
            // If we're not running inside a DialogFragment, it means
            // we're at an activity. So, apply system bars configuration
            // for the host activity.
            if (parentFragment !is DialogFragment) {
                // Applied only when hosted directly by the activity, so a dialog screen cannot
                // recolor the bars of the screen beneath it.
                host.applySystemBars(
                    statusBarColor = statusBarColor,
                    isAppearanceLightStatusBars = isAppearanceLightStatusBars,
                    isAppearanceLightNavigationBars = isAppearanceLightNavigationBars
                )

                (host as SingleActivity).findViewById<View>(R.id.navigation_bar_divider)?.setBackgroundColor(ContextCompat.getColor(host, navigationBarColor))
            }

            // Full screen mode is reset only if no fullScreenModeConfig is set.
            if (fullScreenModeConfig == null) {
                // With no config, each resumed screen undoes full screen mode that an earlier
                // screen may have left on; after this, a screen with hasToolbarMenu re-prepares
                // the borrowed toolbar's menu.
                host.applyFullScreenMode(FullScreenMode.DISABLED)
            }
        }

        // Prepares the content of the toolbar to be drawn
        if (hasToolbarMenu) toolbar?.menu?.let(::onPrepareOptionsMenu)
    }

    /**
     * The actor is marked PAUSED before super.onPause runs.
     */
    override fun onPause() {
        (actor as ActorImpl).state = ActorState.PAUSED
        super.onPause()
    }

    override fun onStop() {
        // The keyboard is hidden through the activity's focused view before the actor is marked
        // STOPPED.
        baseActivity?.currentFocus?.hideKeyboard()

        (actor as ActorImpl).state = ActorState.STOPPED
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The actor is built before super.onCreate so that the callback restore and flow restore
        // below can already use it; it posts work on the main looper.
        actor = ActorImpl(requireContext(), Handler(Looper.getMainLooper()), this, null).apply {
            state = ActorState.CREATED
        }

        super.onCreate(savedInstanceState)

        // The night mode default is process-wide and is reapplied from preferences each time a
        // screen is created.
        AppCompatDelegate.setDefaultNightMode(
            if (requireContext().getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
                    .getBoolean(DARK_MODE, false)
            ) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
        )

        savedInstanceState?.let {
            // Both callbacks and the config share one try, so a failure, such as a class without a
            // no-argument constructor, is logged as a warning and skips every later restore step.
            try {
                it.getString(PARAM_RESULT_CALLBACK)?.let { className ->
                    activityCallback = Class.forName(className).newInstance() as ActivityResultCallback
                    activityCallback?.onRestoreInstanceState(actor, it)
                }
                it.getString(PARAM_PERMISSIONS_CALLBACK)?.let { className ->
                    permissionsCallback = Class.forName(className).newInstance() as PermissionsCallback
                    permissionsCallback?.onRestoreInstanceState(actor, it)
                }
                it.getParcelable<FullScreenModeConfig>(SYSTEM_BAR_CONFIG)?.let { config ->
                    fullScreenModeConfig = config
                }
            } catch (e: Exception) {
                log.logWarning("Error retrieving callback from savedInstanceState with exception: ${e.message}")
            }
        }

        // Called even with a null bundle, so the flow also sees a fresh start.
        flow?.restoreState(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The keyboard is hidden before the view hierarchy goes away.
     */
    override fun onDestroyView() {
        baseActivity?.let { it.currentFocus?.hideKeyboard() }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Pending actor tasks are cleared before the state becomes DESTROYED.
        with(actor as ActorImpl) {
            tasks.clear()
            state = ActorState.DESTROYED
        }
        toolbar = null
        super.onDestroy()
    }

    /**
     * Does nothing when there is no parent host fragment; showActionBarAndHeader reverses it in
     * the opposite order.
     */
    open fun hideActionBarAndHeader() {
        findParentHostFragment()?.let {
            it.getContentContainer()?.visibility = View.GONE
            it.hideHeader()
        }
    }

    open fun showActionBarAndHeader() {
        findParentHostFragment()?.let {
            it.showHeader()
            it.getContentContainer()?.visibility = View.VISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Each callback writes its own state, then its class name, which onCreate needs to create
        // it again.
        activityCallback?.let {
            it.onSaveInstanceState(outState)
            outState.putString(PARAM_RESULT_CALLBACK, it.javaClass.name)
        }
        permissionsCallback?.let {
            it.onSaveInstanceState(outState)
            outState.putString(PARAM_PERMISSIONS_CALLBACK, it.javaClass.name)
        }
        // The flow state and full screen config go into the same bundle that onCreate receives.
        flow?.saveState(outState)
        fullScreenModeConfig?.let {
            outState.putParcelable(SYSTEM_BAR_CONFIG, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host toolbar's menu is cleared and rebuilt from this fragment's onCreateOptionsMenu,
        // and item clicks are sent to this fragment's onOptionsItemSelected.
        if (hasToolbarMenu) {
            findParentHostFragment()
                ?.run { getToolbar() }
                ?.run {
                    this@BaseFragment.toolbar = this
                    this@BaseFragment.toolbar?.setOnMenuItemClickListener {
                        this@BaseFragment.onOptionsItemSelected(it)
                    }
                    menu.clear()
                    onCreateOptionsMenu(
                        menu,
                        requireActivity().menuInflater
                    )
                }
        } else {
            // A child without a menu clears the host toolbar only when its parent BaseFragment
            // does not own that menu, so the parent's items survive.
            if ((parentFragment as? BaseFragment)?.hasToolbarMenu != true) {
                findParentHostFragment()?.getToolbar()?.menu?.clear()
            }
        }
    }

    /**
     * Returns no view, so subclasses that show content override it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (actor as ActorImpl).state = ActorState.STARTED
        return null
    }
}
