package app.parcel10

import privozo.event.PrivoZoAction

/** The user closed the PrivoZo dialog (its back press, BackPressDialog kind 8). */
object DialogClosed : PrivoZoAction()
