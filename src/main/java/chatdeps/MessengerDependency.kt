package chatdeps

/**
 * The messenger dependency the chat store's form of app.chat.db.ChatQueries (kind 7) looks up in
 * injection.AppInjector by its class key; nothing reads a member of it.
 */
interface MessengerDependency
