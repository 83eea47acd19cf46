/*
 * Wraps a single share URL string as a plain read-only value.
 */
package billing

class ShareLink(
	val shareUrl: String
)
