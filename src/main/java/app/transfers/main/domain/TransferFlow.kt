package app.transfers.main.domain

/**
 * A native transfer flow the transfers mini app may support (TransfersMiniAppRoute checks its mini app's flow
 * sequence for them): card-to-card (which also opens card-to-gold and gold-to-card), international, and between
 * the client's own accounts. Only the flows the code names are listed.
 */
enum class TransferFlow {
    CARD_TO_CARD,
    INTERNATIONAL,
    OWN_ACCOUNTS,
}
