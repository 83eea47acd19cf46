package messenger

/**
 * The chat unit's messaging dependency: MessagesDepsResolver registers the feature's bannerStore
 * under this key (FieldSelector's else slot).
 */
interface ChatMessagingDependency
