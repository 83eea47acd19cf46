package app.sheet

import app.holder2.PayloadHolder

/**
 * The messenger screen's hold of its feature component, as CameraSupport.getComponent reads it
 * (a nullable static that reads as an unset lateinit while nothing has set it). Only that read
 * names it; nothing sets it yet, so that read throws as an unset lateinit.
 */
object MessengerFragment {
    @JvmStatic
    var component: PayloadHolder? = null
}
