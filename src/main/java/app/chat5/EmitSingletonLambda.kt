package app.chat5

/** A SelectionCleared eseményt kibocsátó lambda. */
class EmitSingletonLambda(
    private val owner: ChatViewModel,
) : suspend () -> Unit {
    /**
     * SelectionCleared is a single object, so every emission carries the same instance.
     */
    override suspend fun invoke() = owner.effectChannel.emit(SelectionCleared)
}
