package random

import app.random.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Random implementation based on the [ThreadLocalRandom] class.
 *
 * Delegates to [ThreadLocalRandom.current]
 */
public class ThreadLocalRandomSource : AbstractRandom() {

    /**
     * Looked up on every access because ThreadLocalRandom.current() returns the calling thread's
     * instance, so a cached value would be shared across threads.
     */
    public override fun getRandom(): Random = ThreadLocalRandom.current()

    /**
     * from is inclusive, until exclusive; from >= until throws IllegalArgumentException.
     */
    public override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
}
