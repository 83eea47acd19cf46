/*
 * Adds a global search fragment, created with the "main" argument, to a flow transaction under a
 * fixed tag.
 */
package kz.garroro.mobile.core.web

import kz.garroro.mobile.core.flow.FlowTransaction
import kz.garroro.mobile.modules.common.globalsearch.GlobalSearchFragment

private object GlobalSearchOpener : (FlowTransaction) -> Unit {
    override fun invoke(transaction: FlowTransaction) {
        transaction.add(GlobalSearchFragment.create("main"), "GlobalSearchFragment")
    }
}
