package z30

/**
 * The newer host's platform request under another name (see platform.AbstractRequest).
 */
typealias ActorRequest = platform.AbstractRequest
