package app.deeplink3

import accounts.AccountType
import accounts.CardValidateResponseSerializers
import app.callbacks5.MultiCallback
import androidx.camera.video.internal.encoder.EncodeException

/** CameraX's no-op encoder callback (EncoderCallback.EMPTY) that R8 merged into ActorDialogs, split out as it stood there; no project file passes ActorDialogs as an encoder callback. */
class EncoderCallbackEmpty : AccountType {

    override fun onCallback(multicallback: MultiCallback?) {
    }

    override fun onEncodeError(encodeExceptionCallback: EncodeException?) {
    }

    override fun onStart() {
    }

    override fun onData(accountInterface: CardValidateResponseSerializers?) {
    }
}
