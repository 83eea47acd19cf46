package model

/** A slider item of a payment form with its [value] (FormActionLambda kind 10). */
class SliderUiModel(val value: Any?)
