/*
 * Base Parcelable type for share targets with two accessors that pick a field by concrete
 * subclass. getName returns the description and getLabel returns the title of a BadgeAndText,
 * TextOnly, LogoAndText or TextAndSelection; any other subclass gets null from both.
 */
package app.model2;

import android.os.Parcelable;

public abstract class ShareTarget implements Parcelable {
   public final String getName() {
      String name;
      String description;
      if (this instanceof BadgeAndText) {
         description = ((BadgeAndText)this).getDescription();
         name = description;
         // The early return and the fall-through both yield the description, so a null description
         // gives null either way.
         if (description == null) {
            return name;
         }
      } else if (this instanceof TextOnly) {
         description = ((TextOnly)this).getDescription();
         name = description;
         if (description == null) {
            return name;
         }
      } else if (this instanceof LogoAndText) {
         description = ((LogoAndText)this).getDescription();
         name = description;
         if (description == null) {
            return name;
         }
      } else {
         if (this instanceof TextAndSelection) {
            return ((TextAndSelection)this).getDescription();
         }

         // Subclasses outside the four checked types have no name.
         name = null;
      }

      return name;
   }

   public final String getLabel() {
      String label;
      if (this instanceof BadgeAndText) {
         label = ((BadgeAndText)this).getTitle();
      } else if (this instanceof TextOnly) {
         label = ((TextOnly)this).getTitle();
      } else if (this instanceof LogoAndText) {
         label = ((LogoAndText)this).getTitle();
      } else {
         if (this instanceof TextAndSelection) {
            label = ((TextAndSelection)this).getTitle();
            return label;
         }

         // Subclasses outside the four checked types have no label.
         label = null;
      }

      return label;
   }
}
