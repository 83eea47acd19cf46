package app.flow.manager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.flow.base.BaseFlow
import app.fragment3.ExecuteScope
import app.fragment3.FragmentNavigator
import kz.garroro.flow.transaction.FlowManager
import kz.garroro.mobile.common.backStackFragments

/**
 * The screens of one newer flow (name = its flow tag) in a FragmentManager: every fragment the
 * flow's transactions add is stamped with the tag, so the flow's own entries can be told apart
 * in the shared back stack. kind selects FragmentNavigator's branch.
 */
class FragmentFlowManager(
    override val fragmentManager: FragmentManager,
    val name: String,
    private val kind: Int
) : FlowManager {

    override fun executeTransaction(body: ExecuteScope.() -> Unit) = FragmentNavigator(this, kind).body()

    override fun beginTransaction(): FragmentManager = fragmentManager

    override fun findFragment(tag: String): Fragment? = fragmentManager.findFragmentByTag(tag)

    /** The back stack entries of this flow only. */
    override fun getBackStackCount(): Int = tagsFirst()?.size ?: 0

    override fun last(): Fragment = flowFragments()!!.last()

    fun trackAdd(fragment: Fragment, flowTag: String) {
        // An arguments bundle already set keeps its other entries.
        val arguments = fragment.arguments ?: android.os.Bundle().also { fragment.arguments = it }
        arguments.putString(BaseFlow.FLOW_TAG_KEY, flowTag)
    }

    fun trackReplace(fragment: Fragment, flowTag: String) = trackAdd(fragment, flowTag)

    /**
     * Tags of this flow's back stack fragments, newest first (FragmentNavigator pops from the
     * list's last, the flow's first screen); null when it has none.
     */
    fun tagsFirst(): List<String>? = flowFragments()?.mapNotNull { it.tag }?.reversed()

    fun tagsSecond(): List<String>? = tagsFirst()

    private fun flowFragments(): List<Fragment>? = fragmentManager.backStackFragments()
        ?.filter { it.arguments?.getString(BaseFlow.FLOW_TAG_KEY) == name }
        ?.takeIf(List<*>::isNotEmpty)
}
