package phone

import app.util.date.maskValue

/**
 * The user's phone number as the SMS-code dialogs show it, put through the mask string resource:
 * each '9' of the mask takes the next character of the number ([maskValue]; the same helper the
 * receipt SMS dialog uses with the same mask resource).
 */
fun maskPhone(phone: String, mask: String): String = phone.maskValue(mask)

/** [maskPhone] under the names the transfer and payment flows call it by. */
object PhoneFormatter {
    @JvmStatic
    fun mask(phone: String, mask: String): String = maskPhone(phone, mask)

    @JvmStatic
    fun applyMask(phone: String, mask: String): String = maskPhone(phone, mask)

    @JvmStatic
    fun format(phone: String, mask: String): String = maskPhone(phone, mask)
}
