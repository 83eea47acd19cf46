package model

/** A point of a payment form's radio group (FormActionLambda kind 12). */
class RadioPointUiModel
