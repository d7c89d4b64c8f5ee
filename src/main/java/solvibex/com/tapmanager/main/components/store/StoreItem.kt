/*
 * Holds the name and description text for one store entry.
 */
package solvibex.com.tapmanager.main.components.store

data class StoreItem (
        val name: String,
        val description: String
)
