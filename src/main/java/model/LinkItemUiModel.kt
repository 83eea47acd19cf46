package model

/** A link item of a payment form; a tap opens [actionUri] (FormActionLambda kind 4). */
class LinkItemUiModel(val actionUri: String)
