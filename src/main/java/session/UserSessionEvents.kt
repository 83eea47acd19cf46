package session

import kotlinx.coroutines.flow.Flow

/**
 * The user's session changes as a flow: true when the user has logged out. HostFragment kind 1
 * resets the socket connection on each value and clears the local cache when it is true.
 */
interface UserSessionEvents : Flow<Boolean>
