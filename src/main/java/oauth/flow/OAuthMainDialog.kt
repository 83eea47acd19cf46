/*
 * Hosts the OAuth flow in a dialog. It lazily builds an OauthFlow over a FragmentFlowManager on
 * its child fragment manager and initialises it from OAuthData in its arguments. On first view
 * creation it starts the flow when a session is active, and otherwise dispatches an entrance
 * action through the miniAppRouter. Across recreation it saves the flow state and the result
 * callbacks' class names, then rebuilds those callbacks by reflection and restores their state.
 * While resumed it is AppConfig.callback and collects the flow's remoteServicesFinishState;
 * onDestroyView clears the callback.
 */
package oauth.flow

import analytics9.TargetAnalyticData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.agreement.OAuthData
import app.base5.BaseFragment
import app.callback4.ActivityCallback
import app.callbacks.StateHandler
import app.dispatch3.ActivityTaskScheduler
import app.flow.async.BaseActivity
import app.flow.base.FlowProvider
import app.flow.manager.FragmentFlowManager
import app.parcel4.Listener
import app.sheet.ActivityTracker
import app.user.session.ServiceLocator
import di.AppComponents
import dialog.BaseDialog
import kz.garroro.mobile.R
import kz.garroro.mobile.builders.OAuthUnitBuilder
import kz.garroro.oauth.api.OAuthResultCallback
import kz.garroro.oauth.internal.OauthFlow
import modules.AppConfig

public class OAuthMainDialog : BaseDialog(), FlowProvider, Listener {
    /**
     * The lazy delegate delays touching requireActivity and childFragmentManager until first use,
     * which is flow.restoreState in onCreate. The host activity must be a BaseActivity, or the
     * cast throws.
     */
    private val flowLazy = lazy {
        OauthFlow(
            FRAGMENT_TAG, FragmentFlowManager(
                childFragmentManager, FRAGMENT_TAG, 0
            ), requireActivity() as BaseActivity
        )
    }
    override val flow: OauthFlow by flowLazy

    /**
     * These three fields are written to the saved state in onSaveInstanceState and read back in
     * onCreate.
     */
    internal var resultFragmentTag: String? = null
    internal var activityResultCallback2: ActivityCallback? = null
    internal var resultCallback: OAuthResultCallback? = null

    public companion object {
        private const val FRAGMENT_TAG = "kz.garroro.oauth.internal.views.flow.OAuthMainDialog#Tag"
        private const val RESULT_FRAGMENT_TAG = "kz.garroro.oauth.internal.views.OAuthMainDialog#RESULT_FRAGMENT_TAG"
        private const val FRAGMENT_RESULT_CALLBACK = "kz.garroro.oauth.internal.views.OAuthMainDialog#FRAGMENT_RESULT_CALLBACK"
        private const val ACTIVITY_RESULT_CALLBACK = "kz.garroro.oauth.internal.views.OAuthMainDialog#ACTIVITY_RESULT_CALLBACK"
        private const val OAUTH_DATA = "kz.garroro.oauth.internal.views.OAuthMainDialog#OAUTH_DATA"

        // Looks up the tagged fragment; when it is absent, searches the child fragment managers recursively.
        fun findFlowFragment(
            fragmentManager: FragmentManager,
            tag: String?
        ): BaseFragment? {
            // When the tag is missing here, every fragment's child manager is searched depth-first
            // and the first hit wins. A tagged fragment that is not a BaseFragment yields null,
            // and its children are not searched.
            val fragment = fragmentManager.findFragmentByTag(tag)
                ?: return fragmentManager.fragments
                    .mapNotNull { child -> findFlowFragment(child.childFragmentManager, tag) }
                    .firstOrNull()
            return fragment as? BaseFragment
        }
    }

    /**
     * Restarts the flow with empty analytic data, posted as a task; actor must be an
     * ActivityTaskScheduler, or the cast throws.
     */
    override fun onDismiss() {
        (actor as ActivityTaskScheduler).postTask { flow.start(TargetAnalyticData()) }
    }

    override fun onCancel3() {
        flow.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the bundle is read; on first creation it receives null.
        flow.restoreState(savedInstanceState)
        savedInstanceState?.run {
            getString(RESULT_FRAGMENT_TAG)?.let { tag -> resultFragmentTag = tag }
            // Each callback class is rebuilt through its no-argument constructor, which it must
            // have, and then restores its own state from the same bundle.
            getString(FRAGMENT_RESULT_CALLBACK)
                ?.also { name -> resultCallback = Class.forName(name).newInstance() as OAuthResultCallback }

            getString(ACTIVITY_RESULT_CALLBACK)
                ?.also { name -> activityResultCallback2 = Class.forName(name).newInstance() as ActivityCallback }

            resultCallback?.onRestoreInstanceState(this)
            activityResultCallback2?.onRestoreInstanceState(this)
        }
        // Runs on every onCreate, recreation included, after restoreState.
        arguments
            ?.getParcelable<OAuthData>(OAUTH_DATA)
            ?.let { data -> flow.init(data) }
        setStyle(STYLE_NORMAL, R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.main_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only on first creation; on recreation the flow resumes from its restored state.
        if (savedInstanceState == null) {
            AppComponents.get()
            if (!ServiceLocator.get().session.hasActiveSession()) {
                val components = AppComponents.get()
                val analyticData = flow.oAuthData?.analyticData
                val oauthModule = components.miniAppRouter
                val activity = ActivityTracker.currentActivity()
                oauthModule.dispatchAction(
                    activity as? BaseActivity,
                    OAuthUnitBuilder.EntranceCallback(),
                    analyticData
                )
            } else {
                // Uses empty analytic data when the OAuth data or its analytic data is null.
                flow.start(flow.oAuthData?.analyticData ?: TargetAnalyticData())
            }
        }
    }

    override fun onDestroyView() {
        AppComponents.get()
        // Clears the registration made in onResume before the view goes away.
        AppConfig.callback = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The collection is bound to the view's lifecycle, so it ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            flow.remoteServicesFinishState.collect(
                StateHandler(this@OAuthMainDialog, 21)
            )
        }
        AppComponents.get()
        AppConfig.callback = this
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Class names are stored so that onCreate can recreate the callbacks by reflection.
        resultCallback?.let { call -> outState.putString(FRAGMENT_RESULT_CALLBACK, call.javaClass.name) }
        activityResultCallback2?.let { call -> outState.putString(ACTIVITY_RESULT_CALLBACK, call.javaClass.name) }

        resultFragmentTag?.let { tag -> outState.putString(RESULT_FRAGMENT_TAG, tag) }
        resultCallback?.onSaveInstanceState(outState)
        activityResultCallback2?.onSaveInstanceState(outState)

        flow.onSaveState(outState)
    }

}
