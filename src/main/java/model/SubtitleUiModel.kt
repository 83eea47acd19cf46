package model

/** A subtitle item of a payment form; a tap opens [deepLink] when it has one (FormActionLambda kind 5). */
class SubtitleUiModel(val deepLink: String?)
