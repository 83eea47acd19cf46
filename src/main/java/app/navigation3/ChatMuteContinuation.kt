package app.navigation3

import messenger.ChatMessagingDependency

/**
 * PromoBannerFeature's bannerStore: a store keyed by one string (the chat_is_loaded resource),
 * handed to the chat unit as its [ChatMessagingDependency].
 */
class ChatMuteContinuation(val key: String) : ChatMessagingDependency
