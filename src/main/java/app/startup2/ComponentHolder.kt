package app.startup2

import app.analytics2.ChatScreenBinding

object ComponentHolder {
    /**
     * Must be assigned before first read, or access throws UninitializedPropertyAccessException.
     */
    @get:JvmName("component")
    lateinit var component: ChatScreenBinding

    // The same component under the names its readers call it by.
    fun getComponent(): ChatScreenBinding = component

    fun get(): ChatScreenBinding = component

    fun getDependencies(): ChatScreenBinding = component
}
