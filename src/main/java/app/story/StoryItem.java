/*
 * Immutable story entry that exposes its analytics as source and turns itself into a JSObject
 * through getState. The six scalar fields go into a JSONObject, and analytics state and the
 * stories model are then added through the wrapping JSObject.
 */
package app.story;

import helpers.Strings;

import app.analytics6.TypeSource;
import app.analytics6.WidgetsAnalyticsParams;

import analytics5.ValueProvider;

import app.banners.OfferContent;

import app.json.JSObject;
import app.json.StateHolder;

import app.stories.model.StoriesData;

import org.json.JSONObject;

public final class StoryItem implements StateHolder, ValueProvider, TypeSource, OfferContent {
   public final String id;
   public final String title;
   public final String image;
   public final String launch;
   public final Integer width;
   public final Integer height;
   public final StoriesData stories;
   public final WidgetsAnalyticsParams analytics;

   public StoryItem(String id, String title, String image, String launch,
                    Integer width, Integer height, StoriesData stories,
                    WidgetsAnalyticsParams analytics) {
      this.id = id;
      this.title = title;
      this.image = image;
      this.launch = launch;
      this.width = width;
      this.height = height;
      this.stories = stories;
      this.analytics = analytics;
   }

   @Override
   public WidgetsAnalyticsParams getSource() {
      return this.analytics;
   }

   @Override
   public JSObject getState() {
      // org.json's put removes the key for a null value, so a missing id, title, image, launch,
      // width or height is left out of the JSON rather than stored as null.
      try {
         JSONObject json = new JSONObject()
               .put("id",       this.id)
               .put("title",    this.title)
               .put("image",    this.image)
               .put("launch",   this.launch)
               .put("width",    this.width)
               .put("height",   this.height);

         WidgetsAnalyticsParams analytics = this.analytics;
         // Analytics goes in as its own state, or as null when absent; putAndWrap returns the
         // JSObject that receives the stories model next.
         JSObject state = Strings.putAndWrap(json, "analytics", analytics != null ? analytics.getState() : null, json);
         state.putModel("stories", this.stories);
         return state;
      } catch (Throwable e) {
         // JSONObject.put declares the checked JSONException; it and any other throwable are
         // rethrown unchanged.
         throw sneakyThrow(e);
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof StoryItem)) return false;
      // Two items are equal when their hash codes match; stories and analytics take no part.
      return this.hashCode() == ((StoryItem) other).hashCode();
   }

   @Override
   public int hashCode() {
      // Example: with only id "a" set, the result is 97 after id, then multiplied by 31 for each
      // of the four later fields, ending at 89581537.
      int result = this.title != null ? this.title.hashCode() : 0;
      result = 31 * result + (this.id != null ? this.id.hashCode() : 0);
      result = 31 * result + (this.launch != null ? this.launch.hashCode() : 0);
      result = 31 * result + (this.image != null ? this.image.hashCode() : 0);
      result = 31 * result + (this.width != null ? this.width.hashCode() : 0);
      result = 31 * result + (this.height != null ? this.height.hashCode() : 0);
      return result;
   }

   // Rethrows the exception unchanged, checked or not, without wrapping it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Erasure makes the cast to T a no-op at run time, so the original throwable is thrown, and
      // the RuntimeException return type lets callers write throw.
      throw (T) thrown;
   }
}
