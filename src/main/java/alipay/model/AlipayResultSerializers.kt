@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package alipay.model

import kotlinx.serialization.SealedClassSerializer

/*
 * The serializers of the three Alipay+ result bases (Request, Message2, Response2): roles 14, 15 and 16
 * of the R8-merged app.providers2.ActionType, split out so that those bases do not name that class.
 * Each is a sealed serializer whose subclasses are told apart by their serial names.
 */

/** AlipayOpayScanResult ([Request]): Decode or OpenUrl (role 14). */
class ScanResultSerializerProvider : () -> Any {
    override fun invoke(): Any = SealedClassSerializer(
        "kz.garroro.mobile.domain.models.AlipayOpayScanResult",
        Request::class,
        arrayOf(AlipayOpayScanDecode::class, AlipayOpayOpenUrl::class),
        arrayOf(AlipayOpayScanDecode.serializer(), AlipayOpayOpenUrl.serializer()),
    )
}

/** AlipayOpayStaticQrResult ([Message2]): ThankYouPage, Loading or PaymentCode (role 15). */
class StaticQrResultSerializerProvider : () -> Any {
    override fun invoke(): Any = SealedClassSerializer(
        "kz.garroro.mobile.domain.models.AlipayOpayStaticQrResult",
        Message2::class,
        arrayOf(ThankYouPage::class, LoadingState::class, PaymentCode::class),
        arrayOf(ThankYouPage.serializer(), LoadingSerializer, PaymentCode.serializer()),
    )
}

/** AlipayPreparePaymentResult ([Response2]): HandleByPsp (role 16). */
class PreparePaymentResultSerializerProvider : () -> Any {
    override fun invoke(): Any = SealedClassSerializer(
        "kz.garroro.mobile.domain.models.AlipayPreparePaymentResult",
        Response2::class,
        arrayOf(HandleByPsp::class),
        arrayOf(HandleByPsp.serializer()),
    )
}

/**
 * The parcel reader of [DeepLink2] (role 18 of the R8-merged app.history5.ParcelCreator, split out so
 * that DeepLink2 does not name that class): url, action, the params (a presence flag, then the size and
 * the key/value pairs) and the label, in the order DeepLink2.writeToParcel writes them.
 */
class DeepLinkCreator : android.os.Parcelable.Creator<DeepLink2> {
    override fun createFromParcel(parcel: android.os.Parcel): DeepLink2 {
        val url = parcel.readString()!!
        val action = parcel.readString()!!
        val params: Map<String, String>? = if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            LinkedHashMap<String, String>(size).also { map ->
                repeat(size) { map[parcel.readString()!!] = parcel.readString()!! }
            }
        } else null
        val label = parcel.readString()!!
        return DeepLink2(url, action, params, label)
    }

    override fun newArray(size: Int): Array<DeepLink2?> = arrayOfNulls(size)
}
