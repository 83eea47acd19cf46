package transfers.ui

import app.core2.ListenerHolder
import app.markers2.Marker
import oauth.flow.OauthBaseFragment

/**
 * The oauth content widget's listeners (a Marker; OauthResultHandler sets a ListenerHolder of kind 6
 * holding the fragment and the section it shows): opening a link hands it to that fragment's
 * openUrl.
 */
fun Marker.openUrl(url: String) {
    ((this as ListenerHolder).target as OauthBaseFragment).openUrl(url)
}
