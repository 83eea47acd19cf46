/*
 * Works out a vertical centre for a popup beside the receiver view, measured against a band
 * running from the top of the given view to the display height. It scrolls that view when the
 * receiver falls outside the band, and all three returned values are shifted up by the status bar
 * height.
 */
package kz.garroro.mobile.common

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View

import android.app.Activity

/**
 * @param view Вью-виндова которая должна всплывать
 *
 * @return Отступ всплывающего окна от поверхности view
 */
fun View.getScreenPosition(view: View, baseActivity: Activity?): ViewScreenPosition {
    //Получаем абсолютные координаты вью  и дистанцию до borders device screen
    val locationView = IntArray(2)
    view.getLocationOnScreen(locationView)

    val topPharma = locationView[1]
    val dm = DisplayMetrics()

    // With a null activity, dm keeps heightPixels 0 and r keeps top 0, so the bottom border and
    // status bar offset both become 0.
    baseActivity?.windowManager?.defaultDisplay?.getMetrics(dm)

    var centerPopup: Int

    val bottomPharma = dm.heightPixels

    //Получаем выс кнопки ,Позицию y и нижнюю
    val locationButton = IntArray(2)
    getLocationOnScreen(locationButton)

    val topButton = locationButton[1]

    val r = Rect()
    baseActivity?.window?.decorView?.getWindowVisibleDisplayFrame(r)
    val statusBarHeight = r.top

    val heightButton = height

    // Example: a band top of 200 and a receiver at 150 with height 40 give a centre of 200 + 20 =
    // 220, and the view scrolls by -50.
    if (topPharma > topButton) {
        centerPopup = topPharma + heightButton / 2
        view.scrollBy(0, topButton - topPharma)
    } else if (topButton + heightButton > bottomPharma) {
        val temp = topButton + heightButton - bottomPharma
        centerPopup = bottomPharma - (heightButton / 2)
        view.scrollBy(0, temp)
    } else {
        centerPopup = locationButton[1] + heightButton / 2
    }
        Log(this).info(
            "top-border=$topPharma, " +
                    "bottom-border=$bottomPharma, " +
                    "popup=$centerPopup, view-y=$topButton" +
                    ", view-height=$heightButton " +
                    ", StatusBar Height=${statusBarHeight}"
        )
    return ViewScreenPosition(
        centerPopup - statusBarHeight,
        topPharma - statusBarHeight,
        bottomPharma - statusBarHeight
    )
}
