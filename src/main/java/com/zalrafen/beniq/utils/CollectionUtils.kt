/*
 * Calls func only for a non-null, non-empty collection.
 */
package com.zalrafen.beniq.utils

fun <E, T : Collection<E>> T?.whenNotNullNorEmpty(func: (T) -> Unit) {
    if (this != null && !this.isEmpty()) {
        func(this)
    }
}
