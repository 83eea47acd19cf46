package kz.garroro.mobile.modules.messenger.views.widgets

import android.view.View
import view.AccessibilityUtils

/**
 * Sets the text a screen reader speaks for [view]. MessageView calls it with a part's text and,
 * once a block is built, with the block's whole description.
 */
fun AccessibilityUtils.setContentDescription(view: View, description: CharSequence?) {
    view.contentDescription = description
}
