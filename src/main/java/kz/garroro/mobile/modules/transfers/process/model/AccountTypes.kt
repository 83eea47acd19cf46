package kz.garroro.mobile.modules.transfers.process.model

/**
 * Server type strings for Garroro Gold accounts. They must match the server values exactly.
 */
object AccountTypes {
    const val GarroroGold = "ext-garroro-gold"
    const val OwnGarroroGold = "own-garroro-gold"
    const val SavedGarroroGold = "saved-ext-garroro-gold"
}
