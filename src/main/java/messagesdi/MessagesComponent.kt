package messagesdi

/**
 * The messenger's dependency container (the one MessagesDepsResolver registers the messages keys in)
 * under the name the messages flow reads it by: MessengerMessagesFlow's
 * `Injection.lazyInject(MessagesComponent, WorkerApi::class.hashCode())`.
 */
typealias MessagesComponent = messagesmodule.MessagesModule
