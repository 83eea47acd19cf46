package kz.garroro.mobile.core.flow

import java.util.UUID
import kz.garroro.mobile.core.BaseDialog
import kz.garroro.mobile.core.BaseFragment

/**
 * The screen changes a flow makes inside FlowManager.execute. A screen's name is its fragment tag and
 * back-stack entry name, unique unless the caller gives one.
 */
interface FlowTransaction {
    fun add(fragment: BaseFragment, name: String = UUID.randomUUID().toString())

    fun push(fragment: BaseFragment, name: String = UUID.randomUUID().toString())

    fun replace(fragment: BaseFragment, name: String = UUID.randomUUID().toString())

    fun push(dialog: BaseDialog, name: String = UUID.randomUUID().toString())

    fun popLast(immediate: Boolean = false)

    fun popAll(immediate: Boolean = false)

    fun popToStart(immediate: Boolean = false)

    fun popUntil(tag: String, immediate: Boolean = false)
}
