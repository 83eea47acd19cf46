package transfer.exchange

data class BanksResponse(
    val banks: ArrayList<Bank>
) {
    /**
     * Prefix is Response, the same one ExchangeResponse prints.
     */
    override fun toString(): String = "Response(banks=$banks)"
}
