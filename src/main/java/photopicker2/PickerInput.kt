package photopicker2

/**
 * A user choice on the photo picker screen (a media type or an image source picked), handed to
 * the screen model's handleIntent, which tells them apart by type.
 */
interface PickerInput
