package opay

/**
 * Holds the OPay launch that waits for sign-in (an opaymodels.OPayParams), process-wide, until the
 * entrance callback (OPayUnitBuilder.EntranceCallback) resumes or drops it; null when none waits.
 */
object OPayHolder {
    @JvmStatic
    var pending: Any? = null
}
