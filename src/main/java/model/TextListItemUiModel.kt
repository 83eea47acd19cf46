package model

/** A text list item of a payment form with its [value] (FormActionLambda kind 9). */
class TextListItemUiModel(val value: Any?)
