/*
 * Tap handler for Compose text that opens URL annotations. It reads the latest TextLayoutResult
 * from shared state, converts the tapped Offset into a character index, looks up a "URL" string
 * annotation at that index and calls onUrlClick with the annotation's value. It does nothing if
 * there is no layout yet, no annotation at the index or no callback. Both classId branches run the
 * same steps, and each returns Unit.
 */
package app.ui.url;

import androidx.compose.runtime.MutableState;

import androidx.compose.ui.geometry.Offset;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.AnnotatedString;

import layout.ComposeCalls;

public final class UrlLookupFunction implements Function1 {
   public final int classId;
   public final MutableState layoutResult;
   public final AnnotatedString text;
   public final Function1 onUrlClick;

   public UrlLookupFunction(MutableState layoutResult, AnnotatedString text, Function1 onUrlClick, int classId) {
      this.classId = classId;
      this.layoutResult = layoutResult;
      this.text = text;
      this.onUrlClick = onUrlClick;
   }

   @Override
   public final Object invoke(Object value) {
      int classId = this.classId;
      Offset offset = (Offset)value;
      switch(classId) {
      case 0: {
         // The state holds null until the text has been laid out, and a tap before that is
         // ignored.
         TextLayoutResult result = (TextLayoutResult)this.layoutResult.getValue();
         if (result != null) {
            Offset position = offset;
            // Converts the pixel position into a character index in the laid-out text, for example
            // a tap on the second letter of the word "docs" in "see docs" gives index 5.
            int index = ComposeCalls.offsetForPosition(result.getMultiParagraph(), position);
            // First "URL" annotation at the tapped character, if any.
            AnnotatedString.Range range = (AnnotatedString.Range)kotlin.collections.CollectionsKt.firstOrNull(this.text.getStringAnnotations("URL", index, index));
            // With a "URL" annotation spanning 4 to 8, index 5 finds it; a tap on plain text finds
            // nothing. The tag must match exactly.
            if (range != null) {
               Function1 callback = this.onUrlClick;
               if (callback != null) {
                  // The item is the annotation's string, such as the link target stored with it.
                  callback.invoke(range.getItem());
               }
            }
         }
         return Unit.INSTANCE;
      }
      default: {
         // Same steps as case 0, so classId does not change the result.
         TextLayoutResult result = (TextLayoutResult)this.layoutResult.getValue();
         if (result != null) {
            Offset position = offset;
            int index = ComposeCalls.offsetForPosition(result.getMultiParagraph(), position);
            AnnotatedString.Range range = (AnnotatedString.Range)kotlin.collections.CollectionsKt.firstOrNull(this.text.getStringAnnotations("URL", index, index));
            if (range != null) {
               Function1 callback = this.onUrlClick;
               if (callback != null) {
                  callback.invoke(range.getItem());
               }
            }
         }
         return Unit.INSTANCE;
      }
      }
   }
}
