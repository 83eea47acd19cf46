package app.account.model2

/**
 * The content shown on an account's card: a [Banner] (an image by url) or an [IconText] (title,
 * description and icon). Each kind writes and reads its own fields. They are the items of a link
 * cell's offer ([LinkCellOffer.items], the tariffs the payment data mapper builds from the
 * response's banner and icon-text items).
 */
abstract class CardContent : OfferTariff
