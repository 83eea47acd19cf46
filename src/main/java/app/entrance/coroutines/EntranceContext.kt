/*
 * Bundles an entrance flow with its session; @JvmField exposes both as plain Java fields.
 */
package app.entrance.coroutines

import app.auth.session.EntranceSession
import kz.garroro.mobile.entrance.internal.v2.flow.EntranceFlow

internal class EntranceContext(
    @JvmField val flow: EntranceFlow,
    @JvmField val controller: EntranceSession
) {
}
