/*
 * Pairs each store component kind with a fixed integer identifier.
 */
package solvibex.com.tapmanager.main.components.store

enum class StoreComponent(val id: Int) {
    None(20000),
    All(20001),
    Category(20002)
}
