/*
 * Makes an AbstractItem identified only by its AuthEvent type: two UpdateModes are equal exactly
 * when their types are equal, and hashCode is the type's own hash.
 */
package app.model4

import app.remote.AuthEvent

class UpdateMode (
    val type: AuthEvent) : AbstractItem (
                     ) {
     override fun equals (
          other :
             Any? ) :
                   Boolean {
         if (this ===
                       other) {
      return true
         }
                       if (!(other is
                                    UpdateMode)) {
                       return false
         }
                 if (type
                     != other.type) {
                   return false
         }
         return true
     }

     override fun hashCode () :
             Int {
         return type.hashCode()
     }

     override fun toString () :
             String {
         // Prints as Update(type=...), using the type's own toString.
         return "Update(type=$type)"
     }
}
