package app.startup2

import app.analytics2.ChatScreenBinding

object ComponentHolder {
    /**
     * Must be assigned before first read, or access throws UninitializedPropertyAccessException.
     */
    lateinit var component: ChatScreenBinding
}
