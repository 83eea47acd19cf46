package app.blocks3

// Reads a font style's string value for matching against parsed JSON.
internal object FontStyleValueAccessor : Function1<FontStyle, String> {
  /**
   * The returned value is compared exactly, with no case folding, against the JSON string.
   */
  override fun invoke(style: FontStyle): String {
    return style.value;
  }
}
