package kz.garroro.flow.transaction

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.fragment3.ExecuteScope

/**
 * Fragment transactions are confined to the flow's own container.
 */
interface FlowManager {
    /** The FragmentManager the flow's screens live in; beginTransaction() hands out the same one. */
    val fragmentManager: FragmentManager

    fun executeTransaction(body: ExecuteScope.() -> Unit)

    /** The name most of the newer flows call executeTransaction by. */
    fun execute(body: ExecuteScope.() -> Unit) = executeTransaction(body)

    /**
     * executeTransaction with a prepared transaction, under the name the flows push one by (ChatFlow
     * pushes its ChatFragmentTransaction so).
     */
    fun push(transaction: ExecuteScope.() -> Unit) = executeTransaction(transaction)

    fun beginTransaction(): FragmentManager

    /**
     * [fragmentManager] under the names the SMS dialogs' result listeners (currentFragmentManager) and
     * LaunchMiniAppJob's error alert (getFragmentManager2) read the flow's FragmentManager by.
     */
    fun currentFragmentManager(): FragmentManager = fragmentManager

    fun getFragmentManager2(): FragmentManager = fragmentManager

    /** [fragmentManager] in the call form ChatFlow and SmsConfirmFragment read it by. */
    fun fragmentManager(): FragmentManager = fragmentManager

    fun findFragment(tag: String): Fragment?
    fun getBackStackCount(): Int

    /** getBackStackCount under the name the dialogs read it by. */
    fun backStackSize(): Int = getBackStackCount()

    /** getBackStackCount under the call form EntranceFlow (feature_entrance) uses. */
    fun backStackCount(): Int = getBackStackCount()
    fun last(): Fragment

    /**
     * Pops the back stack of [fragmentManager] from its oldest transaction that [predicate] accepts,
     * that one included, so `{ true }` clears it (AuthTransferMiniAppAction, before it opens the
     * transfers search over a signed-in session); nothing happens when none is accepted.
     */
    fun removeTransactions(predicate: (FragmentManager.BackStackEntry) -> Boolean) {
        for (index in 0 until fragmentManager.backStackEntryCount) {
            val entry = fragmentManager.getBackStackEntryAt(index)
            if (predicate(entry)) {
                fragmentManager.popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                return
            }
        }
    }
}

/**
 * getBackStackCount in the property form PhotoDocumentFlow reads. It stands outside the interface: a member
 * property would take the JVM name getBackStackCount() that the function already has.
 */
val FlowManager.backStackCount: Int
    get() = getBackStackCount()

/**
 * execute for a block that names the transaction as its parameter (QrPaymentFlow's `execute { transaction -> }`).
 * A block with receiver has no explicit parameter, so the member does not take it and this one does.
 */
@JvmName("executeWith")
fun FlowManager.execute(body: (ExecuteScope) -> Unit) = execute { body(this) }
