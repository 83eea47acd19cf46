package app.card.view;

/**
 * Interface with no members. It only tags the types that implement it.
 */
public interface CardDataSource {
}
