package app.callbacks6;

/**
 * Loader handed to ResultListener.onResult and kept by app.resource.ResourceCache; neither calls a
 * member of it, so none is named here.
 */
public interface ResourceLoader {
}
