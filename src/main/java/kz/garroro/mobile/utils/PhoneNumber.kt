@file:JvmName("PhoneNumber")

package kz.garroro.mobile.utils

/** @return local phone number without country prefix and non numeric symbols; [null] if number can't be parsed */
fun String?.refinePhoneNumber(): String? {
    if (this == null) return null

    val digitsOnly = this.replace("[^0-9]".toRegex(), "")

    return when {
        digitsOnly.count() == 10 -> digitsOnly

        // An 11-digit number with a leading 7 or 8 drops that first digit, e.g. "+7 (701)
        // 123-45-67" gives "7011234567".
        digitsOnly.count() == 11 && (digitsOnly.startsWith("7") || digitsOnly.startsWith("8")) ->
            digitsOnly.substring(1)

        else -> null
    }
}
