/*
 * List view of a regex match's groups, where index 0 is the whole match and each later index is a
 * capturing group. The size is groupCount plus one, read from the match's matcher on each call,
 * and the lookup methods search only for strings.
 */
package kotlin.text;

import collections.AbstractMatchList;

public final class MatchGroupList extends AbstractMatchList {
   public final MatcherMatchResult match;

   public MatchGroupList(MatcherMatchResult match) {
      this.match = match;
   }

   public boolean contains(Object value) {
      // A non-string can never be an element, so it returns false without searching.
      return value instanceof String ? super.contains((String)value) : false;
   }

   @Override
   public int get_size() {
      // For a pattern with two groups, groupCount is 2 and the size is 3.
      return this.match.matcher.groupCount() + 1;
   }

   // An unmatched group is reported as an empty string.
   public Object get(int index) {
      String group = this.match.matcher.group(index);
      Object value = group;
      if (group == null) {
         value = "";
      }

      return value;
   }

   public int indexOf(Object value) {
      return value instanceof String ? super.indexOf((String)value) : -1;
   }

   public int lastIndexOf(Object value) {
      return value instanceof String ? super.lastIndexOf((String)value) : -1;
   }
}
