/*
 * Interface for objects that report a set of tags.
 */
package app.internal.dispatch;

import java.util.Set;

public interface TaggedItem {
    public Set getTags();
}
