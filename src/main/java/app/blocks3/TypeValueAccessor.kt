package app.blocks3

// Reads a backdrop type's string value for matching against parsed JSON.
internal object TypeValueAccessor : Function1<BackdropType, String> {
  /**
   * A parsed type is lowercased before comparison, so this value must be lowercase to ever match.
   */
  override fun invoke(type: BackdropType): String {
    return type.value;
  }
}
