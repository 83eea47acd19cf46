/*
 * Hosts the entrance flow as a full-screen dialog whose child fragments are the flow's screens.
 * onCreate reads the auth type and target link from the arguments, restores the flow and any auth
 * result callback, and starts two observers tied to lifecycle states. onViewCreated then
 * initialises the flow with analytics and options from the arguments, and starts it only on a
 * fresh creation. The toolbar's back icon and title follow the child back stack through the
 * listener, and are refreshed once more after the view is built.
 */
package app.entrance.web

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager.OnBackStackChangedListener as a0
import androidx.lifecycle.lifecycleScope
import app.base5.BaseFragment
import app.callback4.ActivityResultCallback
import app.chat.model2.DeepLink2
import app.event.AuthType
import app.event.EntranceAnalyticsData
import app.flow.base.FlowProvider
import uiutils.dpToPx
import dialog.BaseDialog
import entrance2.EntranceDialogs
import java.util.concurrent.atomic.AtomicBoolean
import kz.garroro.mobile.core.SingleActivity
import app.flow.async.currentFlow
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow
import auth.AuthChallengeBundle

internal class EntranceMainDialog : BaseDialog(), FlowProvider, a0 {

    /**
     * Resolved on first access, so EntranceFlow.instance is not read before flow is first used.
     */
    private val flowLazy = lazy { EntranceFlow.instance }
    private val elevationDp = 4

    override val flow: EntranceFlow get() = flowLazy.value
    var restoredFromState: Boolean = false
    private var authType: AuthType = AuthType.Auth
    var targetUrl: DeepLink2? = null
    var toolbar: Toolbar? = null
    private var titleView: TextView? = null
    var authResultCallback: ActivityResultCallback? = null

    override fun onBackStackChanged() {
        updateNavigationIcon()
        updateTitle()
    }

    private fun updateNavigationIcon() {
        // The back icon is hidden only on the root screen for a kid user in Auth mode. For
        // example, a back stack of 1 with a kid user and AuthType.Auth gives no icon, while a
        // stack of 2 shows the icon and sends clicks to the flow's back handling. Both branches do
        // nothing while there is no toolbar.
        if (flow.flowManager.backStackSize() <= 1 && flow.isKidUser && authType == AuthType.Auth) {
            val toolbar = toolbar ?: return
            toolbar.navigationIcon = null
        } else {
            val toolbar = toolbar ?: return
            toolbar.setNavigationIcon(R.drawable.back_btn_background)
            toolbar.setNavigationOnClickListener { flow.onBackPressed() }
        }
    }

    /**
     * A BaseFragment without a title keeps the previous title, and a dialog on top leaves the
     * title as it is. Any other top entry hides the title, including null when the stack is empty.
     */
    private fun updateTitle() {
        val currentFragment = flow.flowManager.last()
        if (currentFragment is BaseFragment) {
            val fragmentTitle = currentFragment.title
            if (fragmentTitle != null) {
                titleView?.text = fragmentTitle
                titleView?.visibility = View.VISIBLE
            }
        } else if (currentFragment !is BaseDialog) {
            titleView?.visibility = View.GONE
        }
    }

    /**
     * Инициализируем логику в onCreate(с учетом dialog fragment)
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing argument, or one that is not an AuthType, falls back to AuthType.Auth.
        authType =
            arguments?.getSerializable("kz.garroro.mobile.v2.feature_entrance#SpaMiniAppType") as? AuthType
                ?: AuthType.Auth
        targetUrl = arguments?.getParcelable("kz.garroro.mobile.v2.feature_entrance#targetUrl")
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on first creation and is passed through unchanged;
        // onCreateView restores again from the same bundle.
        flow.restoreState(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppTheme_Light_FullScreenDialog)

        savedInstanceState?.let { bundle ->
            bundle.getString(AUTH_RESULT_CALLBACK_CLASS_NAME_KEY)?.let { callbackClassName ->
                val authResultCallbackClass = Class.forName(callbackClassName)
                authResultCallback = authResultCallbackClass.newInstance() as ActivityResultCallback
                authResultCallback?.onRestoreInstanceState(actor, bundle)
            }
        }
        // Registered here and removed in onDestroy, so title and icon updates follow child back
        // stack changes for the whole fragment lifetime.
        childFragmentManager.addOnBackStackChangedListener(this)
        // EntranceObserver is suspended whenever the lifecycle is below STARTED, and
        // VisibleHeaderObserver whenever it is below RESUMED.
        lifecycleScope.launchWhenStarted(EntranceObserver(this)::observe)
        lifecycleScope.launchWhenResumed(VisibleHeaderObserver(this)::observe)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Release of the back key is forwarded to onBackPressed, but returning false leaves
            // the event unconsumed, so the dialog's own key handling still sees it.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    onBackPressed()
                }
                false
            }
        }
    }

    /**
     * Добавляем тулбар с тайтлом
     * */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_entrance, container, false)

        toolbar = view.findViewById(R.id.top_toolbar)

        titleView = toolbar?.findViewById<TextView>(R.id.toolbar_title)
        // Restores the flow a second time from the bundle already passed to it in onCreate.
        if (savedInstanceState != null) {
            flow.restoreState(savedInstanceState)
        }
        return view
    }

    override fun onDestroy() {
        // Replaces the shared flag with a fresh false instance, so a later entrance attempt sees
        // no auth in progress.
        EntranceDialogs.authInProgress = AtomicBoolean(false)
        authResultCallback = null
        childFragmentManager.removeOnBackStackChangedListener(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        toolbar = null
        titleView = null

        // The activity's mini app name is set to that of its current flow, or null when it has no
        // current flow.
        baseActivity?.let { activity ->
            activity.setMiniAppName((baseActivity as SingleActivity?)?.currentFlow?.miniAppName)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        flow.saveState(outState)

        // Only the callback's own entries and its class name are saved, and the restore in
        // onCreate needs both of them.
        authResultCallback?.let {
            it.onSaveInstanceState(outState)
            outState.putString(AUTH_RESULT_CALLBACK_CLASS_NAME_KEY, it.javaClass.name)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val analyticsData =
            arguments?.getParcelable<EntranceAnalyticsData>(ANALYTICS_KEY)
        val noPassParam = arguments?.getString("kz.garroro.mobile.v2.feature_entrance#NoPass")

        // The flow is initialised on every view creation, before any start call.
        flow.init(analyticsData, noPassParam)

        arguments?.get("kz.garroro.mobile.v2.feature_entrance#OrgRegistration")?.let {
            if (it is AuthChallengeBundle) {
                flow.orgRegistrationModel = it
            }
        }

        // A recreated dialog does not start the flow again, because its state was already restored
        // from the bundle.
        if (savedInstanceState == null) flow.start(flow.targetAnalyticData)
        // Elevation of 4 dp, converted to pixels for the screen density.
        toolbar?.elevation = elevationDp.dpToPx.toFloat()

        updateNavigationIcon()
        updateTitle()
    }

    companion object {
        /**
         * Private key, so only this class writes and reads the callback class name.
         */
        private const val AUTH_RESULT_CALLBACK_CLASS_NAME_KEY =
            "kz.garroro.mobile.entrance.internal.v2EntranceMainDialog#AuthResultCallback"
        /**
         * Public so that callers can put EntranceAnalyticsData into the arguments under this key.
         */
        const val ANALYTICS_KEY =
            "kz.garroro.mobile.entrance.internal.v2.EntranceMainDialog#Analytics"
    }
}
