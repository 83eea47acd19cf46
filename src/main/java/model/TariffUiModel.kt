package model

/** A tariff item of a payment form; a tap selects [tariffId] when it has one (FormActionLambda kind 11). */
class TariffUiModel(val tariffId: String?)
