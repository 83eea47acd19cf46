package app.di4

import app.profile.ProfileScreen

object ComponentHolder {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException; transfer
     * code reads it directly.
     */
    @get:JvmName("componentValue")
    lateinit var component: ProfileScreen
    // The same component under the names its readers call it by.
    fun getComponent(): ProfileScreen = component
    fun get(): ProfileScreen = component
    fun component(): ProfileScreen = component
    fun getInstance(): ProfileScreen = component

}
