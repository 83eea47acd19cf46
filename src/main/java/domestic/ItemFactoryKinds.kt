package domestic

import app.analytics.gateway.AnalyticsGateway
import app.analytics.transfers.ClearAnalyticsHandler
import app.analytics.transfers.PauseAnalyticsHandler
import app.analytics.transfers.PendingAnalyticsHandler
import app.analytics.transfers.ReadyAnalyticsHandler
import app.analytics.transfers.ResetAnalyticsHandler
import app.analytics.transfers.ResumeAnalyticsHandler
import app.analytics.transfers.StartAnalyticsHandler
import app.analytics.transfers.TransferAccountSelectTracker
import app.analytics.transfers.ValidationErrorTracker
import app.analytics9.CardValidator
import app.analytics9.PreferencesHolder
import app.core.StateHolder
import app.scope.ScopeMarker
import app.util.date.PreferenceCache
import kotlinx.coroutines.CoroutineScope
import kz.garroro.mobile.GarroroKzApp
import kz.garroro.mobile.core.app.UnitListener

/**
 * The domestic transfers registry's factories that need no context (ChatScreenBinding registers them
 * under the hash of the class each one builds), chosen by kind. Their bodies are the ones this
 * package's definitions give the same classes (PairFactory.kt: a new validator each time, the
 * analytics handlers over the registry's ScopeMarker entry, read as the AnalyticsGateway it is, as
 * blocks3.ComponentParser's domestic kinds read it):
 * - 1: UnitListener; 2: CardValidator;
 * - 3: the user preferences holder, over the "kz.garroro.mobile.user" preferences file, as the app
 *   module defines it (modules.DefinitionDispatcher 6);
 * - 4 to 12: the Start, Ready, Pending, Resume, Pause, Reset and Clear analytics handlers, the
 *   validation error tracker and the account select tracker.
 * Kind 0 (the ScopeMarker entry itself, an AnalyticsGateway) has no implementation anywhere, so it is
 * not written.
 */
class ItemFactory(private val kind: Int) : (CoroutineScope) -> Any? {

    override fun invoke(scope: CoroutineScope): Any? = when (kind) {
        1 -> UnitListener()
        2 -> CardValidator()
        3 -> PreferencesHolder(PreferenceCache(GarroroKzApp.context, "kz.garroro.mobile.user"))
        4 -> StartAnalyticsHandler(gateway())
        5 -> ReadyAnalyticsHandler(gateway())
        6 -> PendingAnalyticsHandler(gateway())
        7 -> ResumeAnalyticsHandler(gateway())
        8 -> PauseAnalyticsHandler(gateway())
        9 -> ResetAnalyticsHandler(gateway())
        10 -> ClearAnalyticsHandler(gateway())
        11 -> ValidationErrorTracker(gateway())
        12 -> TransferAccountSelectTracker(gateway())
        else -> throw IllegalArgumentException("Unknown ItemFactory kind $kind")
    }

    private fun gateway(): AnalyticsGateway =
        StateHolder.sharedInstance(DomesticKind.DOMESTIC, ScopeMarker::class.hashCode()) as AnalyticsGateway
}
