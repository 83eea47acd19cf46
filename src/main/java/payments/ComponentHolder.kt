package payments

import app.miniapp2.MiniAppAuthBinding

/**
 * Holds the payments unit's component that PaymentsSdk hands out.
 */
object ComponentHolder {
    // Must be assigned before first access
    lateinit var component: MiniAppAuthBinding
}
