/*
 * Abstract StateHolder with no members, leaving all behavior to subclasses.
 */
package app.payment.model;

import app.json.StateHolder;

public abstract class AbstractResult implements StateHolder {
}
