/*
 * Flow that shows one info page. init stores the URL and title, and start pushes a
 * MobInfoPageFragment built from them through the flow manager. If start runs before init, the
 * fragment receives null for both values.
 */
package kz.garroro.mobile.common.mobinfo

import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.flow.Flow
import kz.garroro.mobile.core.flow.FlowManager
import kz.garroro.mobile.utils.UrlWrap

class MobInfoPageFlow(
    tag: String,
    flowManager: FlowManager,
    baseActivity: BaseActivity
) : Flow(tag, flowManager, baseActivity) {
    private var targetUrl: UrlWrap? = null
    private var pageTitle: String? = null

    fun init(targetUrl: UrlWrap?, pageTitle: String?) {
        this.targetUrl = targetUrl
        this.pageTitle = pageTitle
    }

    override fun start() {
        flowManager.execute { push(MobInfoPageFragment.create(targetUrl, pageTitle)) }
    }
}
