package groups.event

/**
 * The state of the messenger's groups that the groups screen announces for accessibility (the
 * effects collector's GroupStateEvent). The entries are the seven the collector names, in no
 * known order (nothing reads the ordinal).
 */
enum class MessengerGroupsStateModel {
    CLOSING,
    CLOSED,
    ACCESS_DENIED,
    NO_CACHE,
    GENERAL_ERROR,
    OPENING,
    OPENED,
}
