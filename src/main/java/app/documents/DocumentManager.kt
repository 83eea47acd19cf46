package app.documents

/**
 * The document manager a component holds (app.profile.ProfileEnvironment.documentManager,
 * MiniAppAuthBinding): it finds, downloads, saves and opens the user's documents. Its readers cast
 * it to the manager they call (app.document.tasks.CacheDirectory: hasFile, save, openDocument).
 */
interface DocumentManager
