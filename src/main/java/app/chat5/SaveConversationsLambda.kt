package app.chat5

class SaveConversationsLambda(private val viewModel: ChatViewModel)
{
    suspend operator fun invoke()
    {
        // reading the lazy value makes sure the use case is created
        val value = viewModel.pollFlow.value
        val repository = viewModel.messagesRepository
        // Clears selection on every item; an exception inside is rethrown, so the database refresh
        // is skipped.
        runCatching {
            repository.updateItems(repository.getItems().map { it.withSelectionMode(false).withSelected(false) })
        }.getOrThrow()
        viewModel.runOnDatabase(null)
    }
}
