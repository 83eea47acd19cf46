package keys

/**
 * Cache file keys. [build] gives the key the payment region cache is read under
 * (HostFragment.getRegionInfo, `build("r", regionId)`): the prefix followed by the id, as the
 * writer of that file (app.alipay.SwitchFunction kind 23) names it, `"r" + categoryCode`
 * ("r42" for code "42").
 */
object CacheKeys {
    @JvmStatic
    fun build(prefix: String, id: String): String = prefix + id
}
