package app.random

import java.util.Random

/**
 * The random source of SDK levels below 34 (AndroidVersionFactory.createForSdk): each thread gets
 * its own java.util.Random, made on the thread's first use.
 */
class PlatformRandom : AbstractRandom() {

    private val perThread = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override fun getRandom(): Random = perThread.get()
}
