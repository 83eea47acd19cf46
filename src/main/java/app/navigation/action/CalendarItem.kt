package app.navigation.action

import android.os.Parcelable

/**
 * The base of the navigation actions in this package (show an alert, a local alert, a backdrop,
 * the banks or countries backdrop, a transaction): a parcelable command a screen hands on; each
 * action writes its own fields.
 */
abstract class CalendarItem : Parcelable
