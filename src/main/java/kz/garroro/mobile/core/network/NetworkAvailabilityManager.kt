/*
 * Judges whether the network is usable by opening plain TCP sockets to a configured list of hosts.
 * scheduleCheck arms a delayed probe round on the actor. The first successful connection marks the
 * network available; if none succeeds before a timeout, it is marked unavailable. Either verdict
 * cancels both timers, which lets a later scheduleCheck start a new round. isNetworkEnabled is a
 * separate, synchronous look at the system's active connection.
 */
package kz.garroro.mobile.core.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kz.garroro.mobile.common.Cancellable
import kz.garroro.mobile.common.Cancelled
import kz.garroro.mobile.common.Log
import kz.garroro.mobile.core.Actor
import kz.garroro.mobile.GarroroKzApp as App
import kz.garroro.mobile.R

object NetworkAvailabilityManager {

    val status
        get() = _status

    private var _status = NetworkAvailability.AVAILABLE

    private val DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5)
    internal val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5)

    private val log = Log(this)

    private var checkTimer: Cancellable = Cancelled
    internal var timeoutTimer: Cancellable = Cancelled

    internal val addresses = arrayListOf<InetSocketAddress>()
    private val tasks = arrayListOf<Worker>()
    internal val executor = Executors.newCachedThreadPool()

    /**
     * Each entry is split at its last colon, so "example.org:443" gives host example.org and port
     * 443; a port that is not a number makes toInt throw here.
     */
    init {
        // The probed hosts are a setting (network_check_hosts, host:port), pointed at this machine's server.
        App.context.resources.getStringArray(R.array.network_check_hosts)
            .forEach { addresses.add(InetSocketAddress(it.substringBeforeLast(':'), it.substringAfterLast(':').toInt())) }
    }

    fun isNetworkEnabled(): Boolean {
        val ctx = App.context
        val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val active: NetworkInfo? = connectivityManager.activeNetworkInfo
        return active != null && active.isConnected
    }

    fun setNetworkAvailable() {
        log.info("network available")
        _status = NetworkAvailability.AVAILABLE
        clear()
    }

    internal fun setNetworkUnavailable() {
        log.info("network unavailable")
        _status = NetworkAvailability.UNAVAILABLE
        clear()
    }

    fun scheduleCheck(actor: Actor) {
        // A round counts as running while either the delay or the timeout is pending, so repeated
        // calls never stack rounds.
        val checkNotStarted = checkTimer.isDone() && timeoutTimer.isDone()
        if (checkNotStarted) {
            log.info("start check")
            // Called at t=0: probes go out at t=5 s and, if no socket connects,
            // setNetworkUnavailable fires at t=10 s.
            checkTimer = actor.executeAfter(DELAY_MILLIS) {
                timeoutTimer = actor.executeAfter(TIMEOUT_MILLIS) { setNetworkUnavailable() }
                addresses.map { Worker(it, actor = actor) }.forEach {
                    executor.submit(it)
                }
            }
        } else {
            log.info("check already started")
        }
    }

    private fun clear() {
        tasks.forEach {
            it.cancel()
        }
        tasks.clear()
        checkTimer.cancel()
        timeoutTimer.cancel()
    }

    internal class Worker(
            private val address: InetSocketAddress,
            private val actor: Actor
    ) : Runnable {

        private var socket: Socket? = null

        override fun run() {
            val log = log
            log.info("Check link: ${address.address.hostAddress}")
            try {
                socket = Socket()
                // Socket.connect without a timeout argument can block for long, so the unavailable
                // verdict comes from timeoutTimer, not from this call.
                socket?.connect(address)
                log.info("Check link succeed: ${address.address.hostAddress}")
                actor.schedule {
                    setNetworkAvailable()
                }
            } catch (ex: Exception) {
                // A failed host is only logged; one success among the addresses is enough for the
                // available verdict.
                log.info("Check link failed ${address.address.hostAddress} with message: ${ex.message}")
            } finally {
                socket?.close()
            }
        }

        fun cancel() {
            try {
                socket?.close()
            } catch (ex: Exception) {

            }
        }
    }
}
