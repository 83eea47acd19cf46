/*
 * Contract for a recipient that can supply a title string and a subtitle string.
 */
package app.transfer.model3;

public interface SmpRecipient {

    /**
     * Methods
     */

    public String getTitle();

    public String getSubtitle();
}
