/*
 * Public-services search screen that passes chosen search items to its PublicServicesSearchFlow,
 * which a FlowDelegate resolves on every access. It tells any enclosing host fragment when it is
 * created and destroyed, and resets keyboard focus on resume.
 */
package publicservices.search

import fragments.findParentHostFragment
import android.os.Bundle
import app.call.status.UiHelpers
import app.config3.ActionLink
import app.config3.SearchItem
import app.config3.SearchRequest
import app.flow.base.BaseFlow
import app.flow.base.FlowDelegate
import app.search.chips.AbstractGlobalSearchFragment
import kz.garroro.mobile.feature_public_services.impl.flow.PublicServicesSearchFlow

class PublicServicesSearchFragment : AbstractGlobalSearchFragment() {

    val flowDelegate = FlowDelegate(PublicServicesSearchFlow::class.java)

    override val flow: BaseFlow?
        get() = flowDelegate.delegate(this)

    override fun onItemSelected(item: ActionLink) {
        TODO("Not yet implemented")
    }

    override fun onCategoryClick(item: SearchRequest) {
        TODO("Not yet implemented")
    }

    override fun applySearchItem(item: SearchItem, isRecentClicked: Boolean) {
        // If no flow resolves, the selection is dropped, and isRecentClicked is not used.
        flowDelegate.get<PublicServicesSearchFlow?>(this)?.onGlobalSearchItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.findParentHostFragment()?.onChildCreated()
    }

    override fun onDestroy() {
        this.findParentHostFragment()?.onChildDestroyed()
        super.onDestroy()
    }

    override fun onResume() {
        searchView?.clearFocus()
        super.onResume()
        // post runs this after the messages already queued on the UI thread, which include the
        // rest of the resume work; nothing happens when searchView is null.
        searchView?.run { post { showSoftKeyboard() } }
    }
}
