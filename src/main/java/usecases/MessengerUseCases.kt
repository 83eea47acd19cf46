package usecases

/**
 * The messenger's use cases as its messages and replies screens take them: the view model factories
 * (MessagesViewModelFactory, TransferRepliesViewModelFactory) hand one instance to MessagesViewModel and
 * MessengerRepliesViewModel. No caller reads a member of it yet, so none is declared.
 */
open class MessengerUseCases
