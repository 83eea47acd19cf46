package app.plainimage

/**
 * The state of a plain image block ([PlainImageUiModel]); a Parcel carries its name, which
 * TypedParcelCreator kind 11 reads back with valueOf. No code in the tree names a state (no caller
 * writes or compares one), so no constant is declared here.
 */
enum class PlainImageStatus {
    ;
}
