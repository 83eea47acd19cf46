package model

import kotlinx.parcelize.Parcelize

/** The shortcut that opens screen.WhyGarroroRedDialog; the dialog receives it under "request_data_key". */
@Parcelize
class WhyGarroroRedShortcut() : ShortcutInfo
