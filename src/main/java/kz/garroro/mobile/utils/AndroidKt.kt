@file:JvmName("AndroidKt")

package kz.garroro.mobile.utils

import android.view.Window

/**
 * Changes only take effect once the attributes are assigned back to the window.
 */
internal fun Window.setScreenBrightness(screenBrightness: Float) {
    // Установим параметры экрана
    val attributes = attributes
    // Установим яркость от 0 до 1. (где 1 - максимум)
    attributes.screenBrightness = screenBrightness
    setAttributes(attributes)
}
