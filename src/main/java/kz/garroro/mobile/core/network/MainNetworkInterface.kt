package kz.garroro.mobile.core.network

/**
 * Интерфейс, предназначенный для внешнего поведения [MainNetworkManager].
 */
interface MainNetworkInterface {

    /**
     * Exposes the manager only as a MainServerConnection, hiding lifecycle methods from outside
     * callers.
     */
    val networkManager: MainServerConnection
}
