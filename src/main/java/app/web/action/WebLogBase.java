/*
 * Declares an empty abstract base class with no members.
 */
package app.web.action;

public abstract class WebLogBase {
}
