package document.viewer

/**
 * Content a document viewer is handed: one document or a list of them (ItemList).
 */
interface DocumentContent
