/*
 * Lists the update screens the presenter can show, each tagged with a numeric id.
 */
package solvibex.com.tapmanager.main.components.upgrade

enum class UpdateComponent(val id: Int) {
    CHECK_FOR_UPDATE(11000), UP_TO_DATE(11001), UPDATE_AVAILABLE(11002), UPDATE_IN_PROGRESS(11003), PLEASE_UPDATE(
        11004
    ),
    UPDATE_SUCCESSFUL(11005), NO_INTERNET(11006)
}
