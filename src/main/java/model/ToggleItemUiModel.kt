package model

/** A toggle item of a payment form with its [value] (FormActionLambda kind 8). */
class ToggleItemUiModel(val value: Any?)
