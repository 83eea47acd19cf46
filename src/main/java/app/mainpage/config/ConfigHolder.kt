package app.mainpage.config

import app.parcel13.MainNativeNetworkConfig

/**
 * The main page request's settings, as WidgetBinding builds them for MainPageRepository: the page's
 * path (the main page environment's "Main Page Path") and the REST headers it is sent with
 * (HttpClient2.buildHeaders of the install id, locale, user id hash and region). The program holds
 * them as the main native page's network config ([MainNativeNetworkConfig]: mainNativePath,
 * restHeaders), so this is that class under the name WidgetBinding imports.
 */
typealias ConfigHolder = MainNativeNetworkConfig
