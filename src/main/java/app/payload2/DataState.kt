/*
 * Holds a single read-only PayloadData value as a FieldType subclass.
 */
package app.payload2

import models.FamilyGuardPath as PayloadData

class DataState(val data: PayloadData) : FieldType()
