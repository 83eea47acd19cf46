package app.di4

import app.profile.ProfileEnvironment

object ComponentHolder {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException; transfer
     * code reads it directly.
     */
    @get:JvmName("componentValue")
    lateinit var component: ProfileEnvironment
    // The same component under the names its readers call it by.
    fun getComponent(): ProfileEnvironment = component
    fun get(): ProfileEnvironment = component
    fun component(): ProfileEnvironment = component
    fun getInstance(): ProfileEnvironment = component

}
