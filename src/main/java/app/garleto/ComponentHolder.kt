package app.garleto

import app.analytics2.ChatScreenBinding

abstract class ComponentHolder {
    companion object {
        /**
         * Must be assigned before first read, or access throws
         * UninitializedPropertyAccessException.
         */
        lateinit var component: ChatScreenBinding

        /** The component whose dependencies the repositories read (client, config helper). */
        fun provideHelper(): ChatScreenBinding = component
    }
}
