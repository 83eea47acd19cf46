package dialog

/** The messenger dialogs' base under the name some of them import (see [app.ui.BaseDialogFragment]). */
typealias BaseDialogFragment = app.ui.BaseDialogFragment
