package stubs.server

import java.util.UUID
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * The bank's web sections as plain pages (the app's web domain `https://app-host.example` stands for the bank's
 * sites): one page a section at the landing path its route opens from the side menu and one page inside it, each with the
 * section's title and the links and `mobapp` bridge calls its section's code expects (menu, sign-in state, a
 * page of the section). Travel has its own host; its landing path is the main page's, told apart by Host.
 */
object WebPages {
    private const val DOMAIN = "https://app-host.example"

    /** Landing path -> (title, a link inside the section). */
    private val sections = mapOf(
        "/shop/" to ("Shop" to "/shop/catalog"),
        "/bank" to ("My Bank" to "/bank/cards"),
        "/bonus" to ("Bonus" to "/bonus/history"),
        "/zhuma" to ("Zhuma" to "/zhuma/list"),
        "/promotion/" to ("Promotions" to "/promotion/all"),
        "/red/" to ("Red" to "/red/catalog"),
        "/guide" to ("Guide" to "/guide/places"),
        "/maps/" to ("Maps" to "/maps/atm"),
        "/publicservices/" to ("Public services" to "/publicservices/list"),
        "/offers" to ("Offers" to "/offers/all"),
    )

    fun register(server: BankServer) {
        sections.forEach { (path, section) ->
            server.files[path] = { page(section.first, DOMAIN + section.second) }
            server.files[section.second] = { page(section.first, DOMAIN + section.second) }
        }
        // the bank's app config (EVT_APP_CONFIG, sent on connecting when the app's Garroro-ConfigHash is not the data file's):
        // the date windows in which the side menu shows Zhuma and Promotions
        server.bank.data.optJSONObject("appConfig")?.let { config ->
            server.opened.add { session, socket ->
                if (server.sessions[session.id] === session && session.headers["Garroro-ConfigHash"] != config.getJSONObject("config-meta").getString("configHash")) {
                    socket.send(JSONObject().put("action", "EVT_APP_CONFIG").put("requestId", UUID.randomUUID().toString())
                        .put("message", JSONObject().put("data", config)).toString())
                }
            }
        }
        server.files["/travel/tours"] = { page("Travel", "https://travel.app-host.example/travel/tours") }
        server.files["/"] = { request ->
            if (request.getHeader("Host")?.startsWith("travel.") == true) page("Travel", "https://travel.app-host.example/travel/tours")
            else page("Main", "$DOMAIN/?tab=offers", accounts(server, request))
        }
    }

    /**
     * The main page's accounts block: the signed-in user's accounts and balances, the user found by the SSO ticket the
     * app puts in the site's `ticket` cookie (the sign-in's ssoTicket); none for a guest.
     */
    private fun accounts(server: BankServer, request: RecordedRequest): String {
        val ticket = request.getHeader("Cookie").orEmpty().split(';').map { it.trim() }
            .firstOrNull { it.startsWith("ticket=") }?.substringAfter('=') ?: return ""
        val user = server.sessions.values.firstOrNull { it.values["ssoTicket"] == ticket }?.user ?: return ""
        return user.accounts.joinToString("") { "<p>${it.name}: ${it.balance.toPlainString()} ${it.currency}</p>\n" }
    }

    private fun page(title: String, link: String, content: String = ""): MockResponse = MockResponse()
        .addHeader("Content-Type", "text/html; charset=utf-8")
        .setBody("""<!DOCTYPE html>
<html><head><title>$title</title></head><body>
<h1>$title</h1>
$content<a onclick="mobapp.openMenu()">Menu</a>
<a onclick="mobapp.navigate('$link')">$title: more</a>
<a onclick="mobapp.isAuthorized('onAuthorized')">Signed in?</a>
<script>function onAuthorized(signedIn) { document.title = signedIn ? '$title (signed in)' : '$title (guest)' }</script>
</body></html>
""")
}
