package kz.garroro.flow.transaction

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.fragment3.ExecuteScope

/**
 * Fragment transactions are confined to the flow's own container.
 */
interface FlowManager {
    fun executeTransaction(body: ExecuteScope.() -> Unit)

    /** The name most of the newer flows call executeTransaction by. */
    fun execute(body: ExecuteScope.() -> Unit) = executeTransaction(body)

    fun beginTransaction(): FragmentManager
    fun findFragment(tag: String): Fragment?
    fun getBackStackCount(): Int
    fun last(): Fragment
}
