/*
 * Wraps one PhonePattern as a kind of FieldType.
 */
package app.parcel9

import app.transfer.model3.PhonePattern

class PatternHolder(val pattern: PhonePattern) : FieldType()
