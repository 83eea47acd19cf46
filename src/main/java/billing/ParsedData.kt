package billing

/**
 * Wraps a parsed payload as one string; no parsing happens here.
 */
class ParsedData(
	val parsedData: String
)
