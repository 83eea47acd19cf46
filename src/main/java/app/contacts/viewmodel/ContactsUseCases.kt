package app.contacts.viewmodel

import app.transliterate.LetterMatchSetup
import app.transliterate.NoOpCallbacks
import app.ui.items.Contact
import kz.garroro.mobile.utils.refinePhoneNumber

/**
 * The search use case: the contacts whose name holds [query], also when the query is typed in the
 * other alphabet (each letter through the transliterator's Cyrillic/Latin letter maps). Case is
 * ignored; a blank query keeps every contact.
 */
operator fun LetterMatchSetup.invoke(contacts: List<Contact>, query: String): ArrayList<Contact> {
    val text = query.trim().uppercase()
    val variants = listOf(
        text,
        text.mapLetters(letterMatchUseCase.cyrillicToLatin as Map<*, *>),
        text.mapLetters(letterMatchUseCase.latinToCyrillic as Map<*, *>),
    )
    return contacts.filterTo(ArrayList()) { contact ->
        val name = contact.name.uppercase()
        variants.any { name.contains(it) }
    }
}

private fun String.mapLetters(letters: Map<*, *>): String =
    map { (letters[it] as? Char) ?: it }.joinToString("")

/**
 * The number-format use case: the picked contact with its number as the local number (digits
 * only, without the country prefix), as the older phone picker refines a picked number; a number
 * that can't be read that way is kept as it is.
 */
operator fun NoOpCallbacks.invoke(contact: Contact): Contact =
    contact.copy(phoneNumber = contact.phoneNumber.refinePhoneNumber() ?: contact.phoneNumber)
