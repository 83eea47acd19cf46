/*
 * Function0 that builds a one-line description of a counter, for example location "feed", id "a"
 * and count 3 give "Counter in feed id=a count=3".
 */
package app.ui.feed;

import kotlin.jvm.functions.Function0;

public final class CounterDescriptor implements Function0 {
   public final int classId;
   public final String location;
   public final String id;
   public final int count;

   /**
    * Arguments come in a different order from the fields: count first, classId last.
    */
   public CounterDescriptor(int count, String location, String id, int classId) {
      this.classId = classId;
      this.location = location;
      this.id = id;
      this.count = count;
   }

   @Override
   public final Object invoke() {
      // Both branches build the same text, so classId does not change the result.
      switch(this.classId) {
      case 0:
         return "Counter in " + this.location + " id=" + this.id + " count=" + this.count;
      default:
         return "Counter in " + this.location + " id=" + this.id + " count=" + this.count;
      }
   }
}
