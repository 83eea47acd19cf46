package app.model9;

/**
 * Gives a label and a push status for each subclass.
 */
public abstract class ModelDescriptor {
	public abstract String getLabel();

	public abstract Push getStatus();
}
