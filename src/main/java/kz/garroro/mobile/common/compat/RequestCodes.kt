/*
 * Maps each request kind to an integer id, numbered 1 through 6 in declaration order.
 */
package kz.garroro.mobile.common.compat

@Deprecated("use codes.kt constants instead")
enum class RequestCodes(val id: Int) {

    PICK_PHOTO(0x1),
    CHOOSE_CONTACT(0x2),
    CROP_PHOTO(0x3),
    AUTHENTICATE_USER(0x4),
    PAYMENT_PROCESS(0x5),
    ELEVATE_USER(0x6);

}
