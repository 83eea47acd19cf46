/*
 * Holds one external link as its partnership value.
 */
package app.payment.util2

import app.barcode.ExternalLink

public class PartnershipHolder(public @JvmField val partnership: ExternalLink)
