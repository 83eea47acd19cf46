/*
 * Hosts the entrance flow as an activity. It lazily builds an EntranceFlow over an
 * ActivityFlowManager bound to the support fragment manager and the fixed flow tag. In onCreate it
 * passes the intent's analytics data and deep link to the flow, and starts the flow only on a
 * fresh launch. Back presses, back-stack changes and session-closed events go to the flow first;
 * for back handling, the base activity's default runs only when the flow returns false.
 */
package kz.garroro.mobile.modules.entrance.flow

import android.content.Context
import android.content.Intent
import android.os.Bundle

import kz.garroro.mobile.core.ActivityResultCallback
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.Module
import kz.garroro.mobile.core.flow.ActivityFlowManager
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.user.model.SessionCloseInfo
import kz.garroro.mobile.modules.entrance.model.AnalyticsData
import kz.garroro.mobile.utils.UrlWrap

class EntranceActivity : BaseActivity(), Flow.Source<EntranceFlow> {

	override val flow: EntranceFlow by lazy {
		val flowTag = flowTag
		val flowManager = ActivityFlowManager(supportFragmentManager, this, flowTag)
		EntranceFlow(flowTag, flowManager, this)
	}

	override val module: Module?
		get() = flow.module

	override fun onUserSessionClosed(info: SessionCloseInfo): Boolean {
		return flow.onUserSessionClosed(info)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val analyticsData = intent.getParcelableExtra<AnalyticsData>(ARGS_ANALYTICS_DATA)
		// If reading the deep link extra throws, the error is swallowed and the flow gets a null
		// deep link.
		val deepLink: UrlWrap? = try {
			intent.getParcelableExtra(ARGS_DEEP_LINK)
		} catch (ignored: Exception) {
			null
		}
		flow.init(analyticsData, deepLink)

		// Null state means a first creation; on recreation init still runs but onStart is skipped.
		if (savedInstanceState == null) {
			flow.onStart()
		}
	}

	override fun onBackStackChanged() {
		if (!flow.onBackStackChanged()) {
			super.onBackStackChanged()
		}
	}

	override fun onBackPressed() {
		if (!flow.onBackPressed()) {
			super.onBackPressed()
		}
	}

	override fun onUserSessionOpened(configurationsChanged: Boolean): Boolean {
		return false
	}

	companion object {

		const val ARGS_STARTED_FROM = "kz.garroro.mobile.EntranceActivity#startedFrom"
		private const val ARGS_ANALYTICS_DATA = "kz.garroro.mobile.EntranceActivity#analyticsData"
		private const val ARGS_DEEP_LINK = "kz.garroro.mobile.EntranceActivity#deepLink"

		private const val flowTag = "kz.garroro.mobile.modules.entrance.flow#Tag"

		@JvmStatic
		fun startForResult(context: Context, callback: ActivityResultCallback? = null, analyticsData: AnalyticsData, deepLink: UrlWrap? = null) {
			// The context must be a BaseActivity or the cast throws; request code 4 tags the
			// result for the callback.
			val intent = Intent(context, EntranceActivity::class.java)
			intent.putExtra(ARGS_ANALYTICS_DATA, analyticsData)
			intent.putExtra(ARGS_DEEP_LINK, deepLink)
			(context as BaseActivity).startActivityForResult(intent, 4, callback)

		}
	}
}
