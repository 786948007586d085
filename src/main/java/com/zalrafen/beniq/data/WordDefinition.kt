/*
 * Holds a word's name with its short and full definitions, all mutable and nullable.
 */
package com.zalrafen.beniq.data

data class WordDefinition(
    var name: String?,
    var summaryDefinition: String?,
    var fullDefinition: String?
)
