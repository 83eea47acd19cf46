/*
 * Holds the integer codes the app uses for its permission requests and result callbacks, grouped
 * under three headings; the object has no behaviour and only exposes compile-time constants.
 */
package kz.garroro.mobile.common

object RequestCodes {
    // PERMISSIONS
    const val PERMISSION_CODE_CAMERA = 19
    /**
     * Being const val, each value is inlined into the calling code at compile time, so a changed
     * number only takes effect where callers are rebuilt.
     */
    const val PERMISSION_CODE_CHOOSE_PHOTO = 27
    const val PERMISSION_CODE_TAKE_PHOTO = 24
    const val PERMISSION_CODE_ALL_CHOOSE_PHOTO = 28
    const val PERMISSION_CODE_CARD_SCAN = 11
    const val PERMISSION_CODE_READ_CONTACTS = 7
    const val PERMISSION_CODE_READ_SMS = 9


    // REQUEST CODES
    const val REQUEST_CODE_CROP_PHOTO = 3
    const val REQUEST_CODE_CHOOSE_CONTACT = 2
    const val REQUEST_CODE_PICK_PHOTO = 1
    const val REQUEST_CODE_SHARE_FILE = 13
    const val REQUEST_CODE_AUTHENTICATE_USER = 4
    const val REQUEST_CODE_PAYMENT_PROCESS = 5
    const val REQUEST_CODE_TRANSFERS_PROCESS = 10
    const val REQUEST_CODE_ELEVATE_USER = 6
    const val REQUEST_CODE_APP_SETTINGS = 8
    const val REQUEST_CODE_SET_PIN_CODE = 14
    const val REQUEST_CODE_SHARE_URL = 15
    const val REQUEST_CODE_PUSH = 16
    const val REQUEST_CODE_OPEN_FILE = 17
    const val REQUEST_CODE_FACE_DETECTION = 20
    const val IN_APP_UPDATE_FLEXIBLE = 21
    /**
     * The photo codes come in families: a permission code above (27, 24, 28) plus a plain and a
     * SETTINGS_ request code here (22/23, 25/26, 29).
     */
    const val REQUEST_CODE_CHOOSE_PHOTO = 22
    const val REQUEST_CODE_SETTINGS_CHOOSE_PHOTO = 23
    const val REQUEST_CODE_TAKE_PHOTO = 25
    const val REQUEST_CODE_SETTINGS_TAKE_PHOTO = 26
    const val REQUEST_CODE_SETTINGS_ALL_CHOOSE_PHOTO = 29

    // ACTIVITY RESULT
    const val REQUEST_CODE_CARD_SCAN = 10
    const val REQUEST_CODE_NFC_SETTINGS = 12
}
