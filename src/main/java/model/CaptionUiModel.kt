package model

/** A caption item of a payment form; a tap sends it as an item click (FormActionLambda kind 6). */
class CaptionUiModel
