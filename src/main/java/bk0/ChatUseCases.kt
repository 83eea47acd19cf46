package bk0

/**
 * The messenger chat's use cases as its screen takes them: ChatViewModelFactory is built with one instance and
 * keeps it beside the ChatViewModel it creates. No caller reads a member of it yet, so none is declared.
 */
open class ChatUseCases
