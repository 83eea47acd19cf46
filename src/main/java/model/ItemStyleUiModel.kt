package model

import style.BackgroundType

/** The style of a form item: its [background] (FormActionLambda kinds 7 and 22 skip presses on a transparent one). */
class ItemStyleUiModel(val background: BackgroundType)
