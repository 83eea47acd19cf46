package app.transfer.model3

/**
 * A transfer target that the card tab edits: the card view model's error and loaded intents
 * carry it (account2.ErrorState, account2.LoadedState), and [GoldByCard] is the one kind its
 * callers build.
 */
abstract class CardTransferModel : TargetAccount()
