/*
 * Empty abstract base class; subclasses inherit nothing beyond Object behaviour.
 */
package app.colorlabel;

public abstract class BaseModel {
}
