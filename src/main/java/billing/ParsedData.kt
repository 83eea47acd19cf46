package billing

/**
 * Wraps a parsed payload as one string; no parsing happens here.
 */
class ParsedData(
	val parsedData: String
) {
	/** [parsedData] under the name the parking scan's submit step reads. */
	val data: String
		get() = parsedData
}
