package net.pingimpl

import app.config.SocketConfigs
import app.connectivity.NetworkMonitor
import app.prefs.SocketPrefs
import net.galtator.SocketSession
import socket.SubscriptionManager

/**
 * The socket session the settings container registers (the event logger reads its client
 * through this type).
 */
class DefaultSocketSession(
    client: SubscriptionManager,
    config: SocketConfigs,
    listener: SocketPrefs,
    networkMonitor: NetworkMonitor,
) : SocketSession(client, config, listener, networkMonitor)
