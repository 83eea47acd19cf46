package app.messenger.popup

import account5.AlertData
import android.os.Parcelable
import app.messenger.item.ListItem
import kotlinx.parcelize.Parcelize
import popupmenu.PopupMenuResult

/**
 * What the messenger's popup menus (PopupMenuDialog under "MessengerPopupMenuDialog#RESULT" and
 * its dynamic form under "MessengerDynamicPopupMenuDialog#RESULT") hand back to the chat screens:
 * the chosen option together with the list row it was chosen on. The screens read it from the
 * result bundle (ChatResultListener, SubhistoryFragment, MessengerMessagesFragment), so it is
 * Parcelable.
 */
interface MenuResult : PopupMenuResult, Parcelable {
    val item: ListItem
}

/**
 * The option that carries an alert to show before acting (title, text, buttons with links and
 * analytics); the button clicks go through ClickHandler, which reads the alert as AlertData.
 */
@Parcelize
data class ConnectionPair(override val item: ListItem, val data: AlertData) : MenuResult {
    /** The alert under the name MessengerMessagesFragment reads it by. */
    val alert: AlertData
        get() = data
}

/**
 * The same alert option under the name MessengerMessagesFragment matches it by: that screen lists it
 * with C..H where SubhistoryFragment (same package, same view model) lists ConnectionPair, and
 * ClickHandler reads both screens' alert as AlertData (kind 26 and its fallback).
 */
typealias EmailMenuResult = ConnectionPair

/** The remaining six options of the menu; each carries only the row it was chosen on. */
@Parcelize
data class ConnectionItemC(override val item: ListItem) : MenuResult

@Parcelize
data class ConnectionItemD(override val item: ListItem) : MenuResult

@Parcelize
data class ConnectionItemE(override val item: ListItem) : MenuResult

@Parcelize
data class ConnectionItemF(override val item: ListItem) : MenuResult

@Parcelize
data class ConnectionItemG(override val item: ListItem) : MenuResult

@Parcelize
data class ConnectionItemH(override val item: ListItem) : MenuResult
