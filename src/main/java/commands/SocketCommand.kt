package commands

/**
 * One action on the newer socket, such as starting or stopping it; HostFragment kind 0 runs its
 * start or stop command as the socket's run switch changes.
 */
fun interface SocketCommand {
    fun invoke()
}
