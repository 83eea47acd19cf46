package app.webpage

import app.model4.WebConfigurationMiniApp

/**
 * A web page reply (MappingFunction kind 26): the mini app's `webPageConf` entry, read by the web
 * mini apps' webPageConf mapper; null when the reply has none.
 */
data class WebPageData(
    val webPageConf: WebConfigurationMiniApp?
)
