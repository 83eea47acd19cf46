package cardselection

/**
 * What the single card input's change listener hands LambdaAction kind 20: the card's type code,
 * from which the input's start icon is mapped (DomesticTransferFragment.mapCodeToIcon) and which
 * the card change event carries.
 */
class CardSelection(val cardType: String?)
