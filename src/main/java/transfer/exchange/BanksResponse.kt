/*
 * Wraps the list of bank rates sent back as a response.
 */
package transfer.exchange

import app.parcel9.BankRates

data class BanksResponse(
    val banks: ArrayList<BankRates>
) {
    override fun toString(): String = "Response(banks=$banks)"
}
