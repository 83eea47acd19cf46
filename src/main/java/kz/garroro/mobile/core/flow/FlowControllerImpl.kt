/*
 * Caches flows by tag for the single activity, building each one by reflection on first request
 * and reusing it after that. Before building, update drops cached tags that no fragment on the
 * back stack carries in its arguments, so the cache follows the fragment manager. createFlow may
 * pop the whole back stack first, then delegates to getOrCreateFlow under the same monitor.
 */
package kz.garroro.mobile.core.flow

import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.BaseActivity
import kz.garroro.mobile.core.SingleActivity

internal class FlowControllerImpl(
    val activity: SingleActivity
) : FlowController {

    @Suppress("RemoveExplicitTypeArguments")
    private val mapFlows = mutableMapOf<String, Flow>()

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    override fun <T : Flow> getOrCreateFlow(flowClass: Class<T>, flowTag: String) : T? {
        // A flow already cached under the tag is returned as is. Otherwise the class must have a
        // (String, FlowManager, BaseActivity) constructor, and any failure is logged and yields
        // null.
        return mapFlows[flowTag] as? T ?: runCatching {
            update()
            flowClass.getConstructor(
                String::class.java, FlowManager::class.java, BaseActivity::class.java
            ).newInstance(flowTag, ActivityFlowManager(activity.supportFragmentManager, activity as BaseActivity, flowTag), activity)
                .also { putFlow(it) }
        }.onFailure { Log(this).error(it) }.getOrNull()
    }

    @Synchronized
    override fun <T : Flow> createFlow(className: Class<T>, clearFlows: Boolean) : T? {
        return runCatching {
            if (clearFlows) {
                dropFlows()
            }
            getOrCreateFlow(className)
        }.onFailure {
            Log(this).error(it)
        }.getOrNull()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Flow> findFlowByTag(flowTag: String): T? {
        return mapFlows[flowTag] as? T
    }

    private fun dropFlows() {
        val manager = activity.supportFragmentManager
        // FragmentManager refuses to pop after state is saved, so nothing is dropped then; the
        // flow cache is not touched here in either case.
        if (manager.isStateSaved) {
            return
        }

        for (i in 0 until manager.backStackEntryCount) {
            manager.popBackStack()
        }
    }

    private fun putFlow(flow: Flow) {
        mapFlows[flow.tag] = flow
    }

    private fun getFlowTagsInFragmentManager():  List<String>? =
        activity.backStackFragments()?.mapNotNull { it.arguments?.getString("kz.garroro.mobile.core.flow#flowTag") }?.toSet()?.toList()


    private fun update() {
        // Example: cache {A, B} and back-stack tags [A, A] give {A}, so B is removed. A null
        // fragment list prunes nothing.
        getFlowTagsInFragmentManager()?.also { tagsInManager ->
            mapFlows.keys.filter { !tagsInManager.contains(it) }.forEach {
                mapFlows.remove(it)
            }
        }
    }
}
