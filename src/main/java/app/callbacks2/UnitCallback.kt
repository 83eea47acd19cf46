package app.callbacks2

/**
 * The class whose hash keys the domestic registry's ComponentParser(29) entry (ChatScreenBinding
 * variant 9); nothing reads members of it, only its class identity.
 */
interface UnitCallback
