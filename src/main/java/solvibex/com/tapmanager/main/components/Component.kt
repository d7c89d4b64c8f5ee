/*
 * Gives each screen component a fixed id; lookups fall back to None rather than failing.
 */
package solvibex.com.tapmanager.main.components

import solvibex.com.tapmanager.main.components.settings.SettingsPresenter
import solvibex.com.tapmanager.main.mvp.presenters.MvpPresenter

enum class Component(val id: Int) {
    None(10000),
    Main(10001),
    Settings(10002),
    Layouts(10003),
    Upgrade(10004),
    Update(10005),
    HowTo(10006),
    Apps(10007),
    Video(10008),
    NotConnected(10009),
    Store(10010),
    TapConnecting(10011),
    Login(10012),
    Private(10013),
    Tutorial(10015);

    companion object {
        /**
         * Linear search; for example, 10014 matches no entry, so it yields None.
         */
        fun getById(id: Int) = values().firstOrNull { it.id == id } ?: None
        /**
         * Only SettingsPresenter maps to a component (Settings); any other presenter type yields
         * None.
         */
        inline fun <reified P : MvpPresenter<*>> getByPresenter() = if (P::class == SettingsPresenter::class) Settings else None
    }
}
