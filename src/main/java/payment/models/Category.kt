package payment.models

/**
 * What a document-photo check ([CodeConfig]) measures. serverValue is the JSON spelling of the
 * check's code; parcels keep the constant's name.
 */
enum class Category(val serverValue: String) {
    BRIGHTNESS("brightness"),
    POSITION("position"),
    STRAIGHT("straight"),
    SMILE("smile"),
    // Chosen: no file spells these two; written as the face-check codes are (FaceCheckCode/ActionCode: TURN_LEFT "turn-left").
    EYE_OPENING("eye-opening"),
    FACE_FILLING("face-filling");

    companion object {
        /** The category whose server spelling is [value]; an unknown code fails the read. */
        fun fromValue(value: String): Category = entries.first { it.serverValue == value }
    }
}
