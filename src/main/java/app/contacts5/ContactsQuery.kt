/*
 * Loads the device's phone contacts from the contacts provider as Contact items, sorted by
 * localized display name. Rows are deduplicated by digits-only number and name. The result is
 * ContactsLoaded, or PermissionDenied when the query throws SecurityException, or EmptyContacts
 * for every other failure or an empty result.
 */
package app.contacts5

import android.net.Uri
import android.provider.ContactsContract
import app.contacts.BaseEntity
import app.contacts.ContactsLoaded
import app.contacts.EmptyContacts
import app.contacts.PermissionDenied
import app.contacts5.ContactsDataSource.Companion.getColumnIndexOrNull
import app.contacts5.ContactsDataSource.Companion.getStringOrNull
import app.contacts5.ContactsDataSource.Companion.readDisplayName
import logging.wrapClassOf
import app.ui.items.Contact
import kotlinx.coroutines.CoroutineScope

class ContactsQuery(private val source: ContactsDataSource) {
    fun load(coroutineScope: CoroutineScope): BaseEntity {
        val emptyResult = EmptyContacts.instance

        val resolver = source.context.contentResolver
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI
        )
        // Limits the Data table to phone-number rows; the MIME type is bound through
        // selectionArgs.
        val selection = "${ContactsContract.Data.MIMETYPE} = ?"
        val selectionArgs = arrayOf(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        val sortOrder = "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} COLLATE LOCALIZED ASC"
        try {
            resolver.query(
                ContactsContract.Data.CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )
        } catch (error: Exception) {
            // Both failure kinds are logged through the caller's scope before returning.
            coroutineScope.wrapClassOf().onError(error)
            return if (error is SecurityException) PermissionDenied.instance else emptyResult
        }?.use { cursor ->
            if (cursor.count <= 0) return@use

            // Indexes are looked up once before the loop; a null index makes that field read as
            // null on every row.
            val numberIndex = cursor.getColumnIndexOrNull(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val contactIdIndex = cursor.getColumnIndexOrNull(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
            val displayNameIndex = cursor.getColumnIndexOrNull(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val photoUriIndex = cursor.getColumnIndexOrNull(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)

            // One entry per number and name pair, first occurrence wins.
            val uniqueContacts = LinkedHashMap<Pair<String, String>, Contact>()
            while (cursor.moveToNext()) {
                val rawNumber = cursor.getStringOrNull(numberIndex) ?: continue
                // Keeps only digits, so "+7 (701) 123-45-67" becomes "77011234567"; a number with
                // no digits skips the row.
                val phoneNumber = rawNumber.filter(Char::isDigit).takeIf(String::isNotBlank) ?: continue
                // The id is null when its column is missing or NULL on this row.
                val contactId = if (contactIdIndex == null || cursor.isNull(contactIdIndex)) {
                    null
                } else {
                    cursor.getLong(contactIdIndex)
                }
                // A missing or blank name falls back to the digits, e.g. "77011234567".
                val displayName = cursor.readDisplayName(displayNameIndex) ?: phoneNumber
                val photoUriText = cursor.getStringOrNull(photoUriIndex)
                val photoUri = photoUriText?.let { Uri.parse(it) }
                // The same number under two different names gives two entries. The LinkedHashMap
                // keeps the cursor's name order.
                val key = phoneNumber to displayName
                if (!uniqueContacts.containsKey(key)) {
                    uniqueContacts[key] = Contact(
                        id = contactId,
                        name = displayName,
                        phoneNumber = phoneNumber,
                        avatar = photoUri
                    )
                }
            }

            val contacts = uniqueContacts.values.toList()
            if (contacts.isNotEmpty()) {
                return ContactsLoaded(contacts)
            }
        }

        // Reached when the query returns a null cursor, the cursor has no rows, or every row was
        // skipped.
        return emptyResult
    }

}
