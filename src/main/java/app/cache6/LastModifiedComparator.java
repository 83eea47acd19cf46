/*
 * Orders Files by lastModified, oldest first. A missing file reports 0 and sorts first, and
 * elements that are not Files fail the cast.
 */
package app.cache6;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class LastModifiedComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((File) obj).lastModified(), ((File) obj2).lastModified());
    }
}
