package com.zalrafen.beniq.data

/**
 * Holds a category's id and name; toString shows the name, or "" when null.
 */
data class Category(
    val id: String?,
    val categoryName: String?
) {
    override fun toString(): String {
        return categoryName ?: ""
    }
}
