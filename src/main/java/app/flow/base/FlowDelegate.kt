/*
 * Resolves the BaseFlow a fragment belongs to, either as a property delegate or as a direct
 * lookup. It reads a flow tag from the fragment's arguments, falling back to its parent's and then
 * its target fragment's. It then asks for the flow from the nearest ancestor fragment that hosts
 * flows, or otherwise from the fragment's context. A FlowControllerHost is searched by targetClass
 * and tag, while a FlowProvider hands back its single flow.
 */
package app.flow.base

import androidx.fragment.app.Fragment
import app.callback.ErrorLogger
import app.flow.host.FlowControllerHost
import kotlin.reflect.KProperty

class FlowDelegate(
    val targetClass: Class<*>
) {
    val logger: ErrorLogger = ErrorLogger(FlowDelegate::class)

    /** Fragments hold their flow as `val flow: SomeFlow? by FlowDelegate(SomeFlow::class.java)`. */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = delegate(thisRef) as T

    /** The same typed lookup for a fragment that keeps the delegate as a field (GroupsListFragment's flowHolder). */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(client: Any?): T = delegate(client) as T

    /**
     * Returns null for a null client, a non-fragment client, a fragment with no owner, or an owner
     * that is neither host nor provider. A fragment with no tag anywhere makes requireNotNull
     * throw IllegalArgumentException.
     */
    fun delegate(client: Any?): BaseFlow? {
        if (client == null) {
            return null
        }

        when (client) {
            is Fragment -> {
                // The key is the same literal as BaseFlow.FLOW_TAG_KEY, and a tag is required even
                // when the owner turns out to be a FlowProvider, which does not use it.
                val flowTag =
                    client.arguments?.getString("kz.garroro.mobile.core.flow#flowTag")
                        ?: client.parentFragment?.arguments?.getString("kz.garroro.mobile.core.flow#flowTag")
                        ?: client.targetFragment?.arguments?.getString("kz.garroro.mobile.core.flow#flowTag")

                requireNotNull(flowTag) { "flowTag argument must not be null in the fragment calling Flow.delegate()" }

                // An ancestor flow fragment takes priority over the context, so a fragment nested
                // inside a flow fragment resolves through that fragment rather than through the
                // activity.
                var flowOwner: Any? = findParentFlowFragment(client) ?: client.context ?: return null

                return when (flowOwner) {
                    is FlowControllerHost -> {
                        @Suppress("UNCHECKED_CAST")
                        flowOwner.flowController?.findFlowByClass(targetClass as Class<BaseFlow>, flowTag)
                    }
                    is FlowProvider -> {
                        val flow = flowOwner.flow
                        // A provider with no flow is reported to the logger and yields null
                        // instead of throwing.
                        if (flow != null) flow else {
                            logger.onError(IllegalStateException("${(flowOwner as Any).javaClass.name} does not implement Flow.Source"))
                            null
                        }
                    }
                    else -> null
                }
            }
            else -> {
                with(logger) {
                    onError(IllegalArgumentException("Expected BaseFragment or BaseDialog, got 'javaClass'"))
                }
                return null
            }
        }
    }

    companion object {
        /**
         * Walks up parentFragment links recursively and returns the first FlowControllerHost or
         * FlowProvider, or null at the top of the chain; the starting fragment itself is never
         * checked.
         */
        private fun findParentFlowFragment(fragment: Fragment): Fragment? {
            val parent = fragment.parentFragment ?: return null
            return if (parent is FlowControllerHost || parent is FlowProvider) {
                parent
            } else {
                findParentFlowFragment(parent)
            }
        }
    }
}
