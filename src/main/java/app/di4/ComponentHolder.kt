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
    @JvmStatic fun getComponent(): ProfileEnvironment = component
    @JvmStatic fun get(): ProfileEnvironment = component
    @JvmStatic fun component(): ProfileEnvironment = component
    @JvmStatic fun getInstance(): ProfileEnvironment = component

}
