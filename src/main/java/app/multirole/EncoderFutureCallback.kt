package app.multirole

import app.deferred2.TargetHolder

/**
 * CameraX's future callbacks (kind 17: the recorder's in-progress recording; the others: the video
 * encoder's input buffer) that R8 merged into AnalyticsConfig, split out as they stood there: no
 * file builds them, so they stay listed.
 */
class EncoderFutureCallback : F.c_2<Any?> {

  @JvmField
  val kind: Int

  @JvmField
  var target: Any? = null

  constructor(target: Any?, kind: Int) {
    this.kind = kind
    this.target = target
  }

  override fun onFailure(t: Throwable) {
    when (kind) {
      17 -> {
        val recorder = target as P.E_2
        p6.b_2.j("In-progress recording shouldn't be null", recorder.o != null)
        recorder.i(t, if (recorder.A == null) 8 else 6)
      }
      else -> (target as W.v_2).b(0, "Unable to acquire InputBuffer.", t)
    }
  }

  override fun onSuccess(result: Any?) {
    when (kind) {
      17 -> {
        val recorder = target as P.E_2
        val errorCode: Int = recorder.Q
        recorder.i(recorder.R, errorCode)
      }
      else -> {
        val inputBuffer = result as W.w_2
        val encoder = target as W.v_2
        val timestamp: Long = i8.e_2.k()
        // The buffer must not be submitted or canceled before or after the timestamp is set, and
        // the timestamp must be non-negative.
        if (inputBuffer.f.get()) {
          throw IllegalStateException("The buffer is submitted or canceled.")
        }
        p6.b_2.f(timestamp >= 0L)
        inputBuffer.g = timestamp
        if (inputBuffer.f.get()) {
          throw IllegalStateException("The buffer is submitted or canceled.")
        }
        inputBuffer.h = true
        inputBuffer.b()
        F.l_2.a(F.l_2.f(inputBuffer.d), TargetHolder(this, 19), encoder.h)
      }
    }
  }

}
