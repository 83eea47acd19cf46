package app.di4

import app.profile.ProfileScreen

object ComponentHolder {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException; transfer
     * code reads it directly.
     */
    lateinit var component: ProfileScreen
}
