/*
 * Declares how flows are found by tag or class and opened under a tag. It also covers back
 * handling, and it keeps flows across recreation through saveState and restoreState with a Bundle.
 */
package kz.garroro.flow.controller

import android.os.Bundle
import app.flow.base.BaseFlow

interface FlowController {

    /** возвращает текущий flow */
    var currentFlow: BaseFlow

    fun <T : BaseFlow> findFlowByTag(tag: String): T

    fun <T : BaseFlow> findFlowByClass(flowClass: Class<T>, tag: String): T

    fun <T : BaseFlow> openFlow(
        flowTag: String,
        flowClass: Class<T>,
        showNavBar: Boolean,
    ): T

    fun handleBack()

    fun popBackStack()

    fun saveState(outState: Bundle)

    fun restoreState(bundle: Bundle)
}
