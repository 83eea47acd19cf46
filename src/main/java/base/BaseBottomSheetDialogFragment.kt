package base

/** The messenger bottom sheets' base under the name some of them import (see [app.sheets.BaseBottomSheet]). */
typealias BaseBottomSheetDialogFragment = app.sheets.BaseBottomSheet
