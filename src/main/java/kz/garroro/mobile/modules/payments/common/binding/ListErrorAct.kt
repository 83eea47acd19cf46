/*
 * Callback for asking that a list be loaded again after an error.
 */
package kz.garroro.mobile.modules.payments.common.binding

interface ListErrorAct {
    fun onWillRetryLoadList()
}
