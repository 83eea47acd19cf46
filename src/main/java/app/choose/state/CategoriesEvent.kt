/*
 * Event entity carrying loaded CategoryData as its only value.
 */
package app.choose.state

import app.categories.CategoryData

class CategoriesEvent(val categories: CategoryData) : BaseEntity() {

}
