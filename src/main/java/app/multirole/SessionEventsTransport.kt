package app.multirole

import app.schedule.NoOpScheduleCallback
import app.transform.PayloadTransformer

/**
 * Firebase Sessions' event transport (kind 26: session events sent through Google Datatransport)
 * and its transport factory provider, which R8 merged into AnalyticsConfig, split out as they stood
 * there: no file builds them, so they stay listed.
 */
class SessionEventsTransport : Ha.a_2<Any> {

  @JvmField
  val kind: Int

  @JvmField
  var target: Any? = null

  constructor(target: Any?, kind: Int) {
    this.kind = kind
    this.target = target
  }

  constructor(transportFactoryProvider: x9.b_2) {
    this.kind = 26
    this.target = transportFactoryProvider
  }

  override fun get(): Any {
    val provider = (target as Y4.i_2).i as x9.b_2
    i1.c_2.y(provider)
    return provider
  }

  fun logSessionEvent(sessionEvent: Y9.G_2) {
    val transportFactory = (target as x9.b_2).get() as F6.g_2
    val encoding = F6.c_2("json")
    val transformer = PayloadTransformer(this, 23)
    (transportFactory as I6.o_2).a("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
        .a(F6.a_2(sessionEvent, F6.e_2.DEFAULT, null), NoOpScheduleCallback(5))
  }

}
