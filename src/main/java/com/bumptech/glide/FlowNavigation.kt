package com.bumptech.glide

import analytics9.TargetAnalyticData
import androidx.fragment.app.Fragment
import app.flow.async.BaseActivity
import navigation.addFragment

/**
 * App navigation that R8 placed under this package (not Glide): opens a screen of a mini app's flow
 * in the running activity. The payments main flow opens each of its next screens through it.
 */
object FlowNavigation {

    /**
     * Puts [fragment] on top of the screens of the flow that runs [miniAppName] in [activity] (the
     * flow's tag is its mini-app name, BaseActivity.navigateToFlow), under a new tag of its own.
     * Nothing opens when no such flow runs any more. [analyticData] is the data the screen is opened
     * with; the flow's own stays as it is (callers that want it on the flow set it there first).
     */
    @JvmStatic
    fun openFragment(activity: BaseActivity, fragment: Fragment, analyticData: TargetAnalyticData, miniAppName: String) {
        val flow = activity.findFlow(miniAppName) ?: return
        flow.flowManager.execute { addFragment(fragment) }
    }
}
