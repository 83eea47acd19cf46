package transfersource

/**
 * The domain kind of a transfer source, as ViewFinderComposables' TransferSourceDto.toDomain maps the
 * DTO's type onto it by position.
 */
enum class TransferSourceType {
    OWN_PRODUCT,
    INTERNATIONAL_CARD,
    SAVED_INTERNATIONAL_CARD,
}
