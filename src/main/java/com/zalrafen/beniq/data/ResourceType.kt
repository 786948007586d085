/*
 * Kinds of resource that ResourceContent.resourceType maps its type strings onto.
 */
package com.zalrafen.beniq.data

enum class ResourceType {
    MESSAGES,
    LINK,
    VIDEO,
    ARTICLESANDVIDEOS,
    UNKNOWN
}
