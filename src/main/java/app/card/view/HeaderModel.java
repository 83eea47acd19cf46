package app.card.view;

/**
 * Header model a title binding holds (TitleBinding.headerModel); the binding only keeps it, so no
 * member is named here.
 */
public interface HeaderModel {
}
