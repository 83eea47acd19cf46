package session

import kotlinx.coroutines.flow.Flow

/**
 * The newer socket's run switch as a flow: true when the socket should be started, false when it
 * should be stopped. HostFragment kind 0 collects it and runs its start or stop command on each value.
 */
interface SocketEvents : Flow<Boolean>
