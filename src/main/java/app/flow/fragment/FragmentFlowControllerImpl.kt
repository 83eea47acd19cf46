/*
 * Keeps an ordered in-memory list of BaseFlow objects for one activity, creating them by
 * reflection when first asked for and closing them by tag. openFlow, restoreState and the
 * currentFlow setter all go through findFlowByClass to get a flow, and every close path goes
 * through closeFlow. closeFlow runs a transaction on the flow's manager and then removes the flow
 * from the list. Flows whose tag is listed in tabMiniApps are spared by the currentFlow setter,
 * closeFlowsExcept and popBackStack, but not by handleBack. saveState writes each restorable
 * flow's tag and class to a bundle, and restoreState rebuilds those flows from it.
 */
package app.flow.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import kz.garroro.mobile.common.backStackFragments
import kz.garroro.mobile.common.Log
import app.flow.base.BaseFlow
import app.flow.manager.FragmentFlowManager
import kz.garroro.flow.activity.FlowActivity
import kz.garroro.flow.controller.FlowController
import kz.garroro.flow.transaction.FlowManager
import java.util.UUID

/**
 * Key for the nested bundle that maps each saved flow's miniAppName to its class; saveState writes
 * it and restoreState reads it.
 */
private const val KEY_STORED_FLOWS = "FragmentFlowControllerImpl#storedFlows"

internal class FragmentFlowControllerImpl(
    private val activity: FlowActivity,
    private val fragmentManager: FragmentManager,
    private val tabMiniApps: Array<String>
) : FlowController {
    /**
     * Insertion order matters: the currentFlow getter returns the last element, so reading it
     * while the list is empty throws NoSuchElementException.
     */
    private val flows = mutableListOf<BaseFlow>()

    /**
     * Matches on miniAppName only, whatever the class, and returns the first match in list order.
     */
    override fun <T : BaseFlow> findFlowByTag(flowTag: String): T {
        return findFlow(flowTag = flowTag) as T
    }

    @Synchronized
    override fun <T : BaseFlow> findFlowByClass(
        flowClass: Class<T>,
        flowTag: String
    ): T {
        // Returns an existing flow only when both tag and class match; otherwise it prunes stale
        // flows and builds a new one, and any exception is logged and turned into a null result.
        return findFlowOfClass(toFlowClass = flowClass, toFlowId = flowTag) as T? ?: runCatching {
            removeFlowsWithoutFragments()
            // The flow class needs a public (String, FlowManager, FlowActivity) constructor; each
            // new flow gets its own FragmentFlowManager on the shared fragmentManager, keyed by
            // flowTag.
            flowClass
                .getConstructor(
                    String::class.java,
                    FlowManager::class.java,
                    FlowActivity::class.java
                )
                .newInstance(
                    flowTag,
                    FragmentFlowManager(fragmentManager, flowTag, 23),
                    activity
                )
                .apply {
                    // Appends only when no flow of the same class and miniAppName is already
                    // listed, which prevents duplicates; the new instance is returned either way.
                    if (findFlowOfClass(toFlowClass = javaClass, toFlowId = miniAppName) == null) {
                        flows.add(element = this)
                    }
                }
        }.onFailure { error -> Log(this).error(error) }.getOrNull() as T
    }

    /**
     * Each stored class is looked up or created through findFlowByClass, and the whole
     * savedInstanceState, not the nested bundle, is then passed to that flow; entries that are not
     * a Class are skipped.
     */
    override fun restoreState(savedInstanceState: Bundle) {
        savedInstanceState.getBundle(KEY_STORED_FLOWS)?.let { bundle ->
            bundle.keySet()?.forEach { tag ->
                bundle.getSerializable(tag)?.let { it as? Class<out BaseFlow> }
                    ?.let { flowClass -> findFlowByClass<BaseFlow>(flowClass as Class<BaseFlow>, tag) }
                    ?.restoreState(savedInstanceState)
            }
        }

    }

    override fun saveState(outState: Bundle) {
        // Only restorable flows are saved, and when there are none no key is written, so
        // restoreState finds nothing to rebuild.
        val storedFlows = flows.filter(BaseFlow::isRestorable).takeIf(Collection<BaseFlow>::isNotEmpty)

        if (storedFlows != null) {
            val bundle = Bundle()
            storedFlows.forEach { flow ->
                bundle.putSerializable(flow.miniAppName, flow.javaClass)
            }

            outState.putBundle(KEY_STORED_FLOWS, bundle)
        }
    }

    override var currentFlow: BaseFlow
        get() = flows.last()
        set(currentFlow) {
        // Walks a copy because closeFlow removes from flows; this closes every non-tab flow whose
        // miniAppName differs from the new one and does not add currentFlow itself.
        flows.toList().forEach { flow ->
            when (flow.miniAppName) {
                currentFlow.miniAppName -> Unit

                else -> if (!tabMiniApps.contains(flow.miniAppName)) closeFlow(miniAppName = flow.miniAppName)
            }
        }
    }

    @Synchronized
    override fun <T : BaseFlow> openFlow(
        flowTag: String,
        flowClass: Class<T>,
        isEndFlow: Boolean
    ): T {
        // Errors are logged and return null cast to T.
        return runCatching {
            if (isEndFlow) {
                // Clears non-tab flows, plus the tab flow named flowTag, before the lookup, so
                // that tab is created again from scratch.
                closeFlowsExcept(flowTag = flowTag)
            }
            flowTag?.let { findFlowByClass(flowClass, it) }
                ?: findFlowByClass(flowClass, UUID.randomUUID().toString())
        }.onFailure { error -> Log(this).error(error) }.getOrNull() as T
    }

    override fun popBackStack() {
        // Closes every flow except the last remaining one; a tab flow survives only at the first position.
        for ((index, flow) in listOf(*flows.toTypedArray()).withIndex()) {
            // Size is checked on each pass because closeFlow shrinks flows while the loop walks a
            // snapshot; for example, [tabA, x, y] keeps tabA at index 0, closes x and y, and ends
            // as [tabA].
            if (flows.size == 1) break

            when (tabMiniApps.contains(flow.miniAppName)) {
                true -> if (index != 0 ) closeFlow(miniAppName = flow.miniAppName)
                false -> closeFlow(miniAppName = flow.miniAppName)
            }
        }
    }

    override fun handleBack() {
        // Closes all flows, including tab flows, working from a copy of the list.
        flows.toList().forEach { flow -> closeFlow(miniAppName = flow.miniAppName) }
    }

    /**
     * Acts only on the first flow with this miniAppName; when flowManager is null the transaction
     * step is skipped, but the flow is still removed.
     */
    private fun closeFlow(miniAppName: String) {
        findFlow(flowTag = miniAppName)?.let { flow ->
            flow.flowManager?.executeTransaction {
                setBackStackPopped(false)
            }
        }

        // Looks the flow up again and removes it, whether or not the transaction step ran.
        findFlow(flowTag = miniAppName)?.let { flow ->
            flows.remove(element = flow)
        }
    }

    private fun closeFlowsExcept(flowTag: String?) {
        // Tab flows are kept unless they match flowTag; all other flows are closed.
        flows.toList()
            .forEach { flow ->
                if (tabMiniApps.contains(flow.miniAppName)) {
                    if (flowTag == flow.miniAppName) {
                        closeFlow(miniAppName = flow.miniAppName)
                    }
                } else {
                    closeFlow(miniAppName = flow.miniAppName)
                }
            }
    }

    private fun findFlowOfClass(
        toFlowClass: Class<*>,
        toFlowId: String
    ): BaseFlow? {
        // Needs an exact runtime class match, so a subclass instance with the same tag does not
        // count.
        return flows.find { flow -> flow.miniAppName == toFlowId && flow.javaClass == toFlowClass }
    }

    private fun findFlow(flowTag: String): BaseFlow? {
        return flows
            .toList()
            .find { flow -> flow.miniAppName == flowTag }
    }

    /**
     * Collects the flow tags stored in the arguments of back-stack fragments and drops every flow
     * whose miniAppName is not among them. If backStackFragments returns null nothing is pruned,
     * and an empty list removes every flow.
     */
    private fun removeFlowsWithoutFragments() {
        fragmentManager.backStackFragments()
            ?.mapNotNull { fragment -> fragment.arguments?.getString("kz.garroro.mobile.core.flow#flowTag") }
            ?.toSet()
            ?.toList()
            ?.let { nonEmptyTags ->
                flows
                    .filter { flow -> nonEmptyTags.none { tag -> tag == flow.miniAppName } }
                    .forEach { flow ->
                        findFlow(flowTag = flow.miniAppName)?.let(flows::remove)
                    }
            }
    }
}
