package app.ui.url;

import F0.c0_2;

import X0.c_2;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import y1.K_2;
import y1.e_2;

/**
 * Tap handler that maps a tap position to a character offset and opens the URL annotated there;
 * both cases behave the same.
 */
public final class UrlLookupFunction implements Function1 {
   public final int classId;
   public final c0_2 layoutResult;
   public final e_2 text;
   public final Function1 onUrlClick;

   public UrlLookupFunction(c0_2 layoutResult, e_2 text, Function1 onUrlClick, int classId) {
      this.classId = classId;
      this.layoutResult = layoutResult;
      this.text = text;
      this.onUrlClick = onUrlClick;
   }

   @Override
   public final Object invoke(Object value) {
      int classId = this.classId;
      c_2 offset = (c_2)value;
      switch(classId) {
      case 0: {
         K_2 result = (K_2)this.layoutResult.getValue();
         // With no layout yet there is nothing to hit-test, so the tap is ignored.
         if (result != null) {
            long position = offset.a;
            // Converts the tap position into a character index within the laid-out text.
            int index = result.b.e(position);
            // First "URL" annotation at the tapped character, if any.
            y1.c_2 range = (y1.c_2)kotlin.collections.CollectionsKt.firstOrNull(this.text.c(index, index, "URL"));
            if (range != null) {
               Function1 callback = this.onUrlClick;
               // The callback is optional; without it a tapped link does nothing.
               if (callback != null) {
                  // Passes the annotation's value to the callback.
                  callback.invoke(range.a);
               }
            }
         }
         return Unit.INSTANCE;
      }
      default: {
         K_2 result = (K_2)this.layoutResult.getValue();
         if (result != null) {
            long position = offset.a;
            int index = result.b.e(position);
            y1.c_2 range = (y1.c_2)kotlin.collections.CollectionsKt.firstOrNull(this.text.c(index, index, "URL"));
            if (range != null) {
               Function1 callback = this.onUrlClick;
               if (callback != null) {
                  callback.invoke(range.a);
               }
            }
         }
         return Unit.INSTANCE;
      }
      }
   }
}
