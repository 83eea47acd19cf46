/*
 * Empty marker interface with no methods to implement.
 */
package app.chat8;

public interface ChatListItem {
}
