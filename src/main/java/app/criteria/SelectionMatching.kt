package app.criteria

import app.holder3.SelectionCriteria

/** Two entries stand for the same one when layout and id agree. */
infix fun SelectionCriteria.matches(criteria: SelectionCriteria): Boolean =
    viewType == criteria.viewType && uniqueId == criteria.uniqueId
