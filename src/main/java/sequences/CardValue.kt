package sequences

// Maps a sequence to its iterator.
object CardValue : (Sequence<*>) -> Iterator<*> {
    /**
     * Nothing is cached. Every call asks the sequence for its iterator again.
     */
    override fun invoke(sequence: Sequence<*>): Iterator<*> = sequence.iterator()
}
