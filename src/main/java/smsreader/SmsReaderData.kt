package smsreader

import app.parcel2.LengthType
import kotlinx.serialization.Serializable
import kz.garroro.mobile.core.RemoteConfig

/**
 * Which SMS reader the entrance page's code step reads the code with: the app's SMS verification
 * types (the SMS Retriever API, the User Consent API, or none), as BaseWebPageFragment picks its
 * SmsRetrieverClient / SmsConsentController by them.
 */
typealias SmsReaderType = RemoteConfig.SmsVerification

/**
 * The SMS code step as the entrance page asks for it (requestSms's JSON when the SMS reader is
 * on): the texts, the reader and code length, the expected sender and the analytics parameters.
 * Anything the page leaves out is null, and the fragment falls back to its defaults.
 */
@Serializable
class SmsReaderData(
    val title: String? = null,
    val subtitle: String? = null,
    val hint: String? = null,
    val footer: String? = null,
    val readerType: SmsReaderType? = null,
    val codeLength: LengthType? = null,
    val sender: String? = null,
    val analyticsParams: Map<String, String>? = null,
)

/** How the SMS reader dialog reads the code: the reader, the code length, the sender, analytics. */
class SmsReaderConfig(
    val readerType: SmsReaderType,
    val codeLength: LengthType,
    val sender: String?,
    val analyticsParams: Map<String, String>,
)
