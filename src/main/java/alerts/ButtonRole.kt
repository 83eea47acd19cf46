package alerts

import app.alert.AlertOptionStyle

/** An alert button's role (POSITIVE / NEGATIVE) as the permission dialog's result handler names it: its place. */
typealias ButtonRole = AlertOptionStyle
