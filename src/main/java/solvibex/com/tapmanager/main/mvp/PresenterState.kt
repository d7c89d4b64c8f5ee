/*
 * Small in-memory key-value store that a presenter uses to keep its own state between a view
 * detach and the next attach. Each typed getter uses a safe cast.
 */
package solvibex.com.tapmanager.main.mvp

/**
 * Lightweight savedInstanceState
 */
class PresenterState {

    /**
     * Holds values of any type under string keys. A second put with the same key replaces the
     * earlier value.
     */
    private val bundle: HashMap<String, Any?> = HashMap()

    fun putString(key: String, value: String) {
        bundle[key] = value
    }

    fun putInt(key: String, value: Int) {
        bundle[key] = value
    }

    fun putBoolean(key: String, value: Boolean) {
        bundle[key] = value
    }

    fun <T> get(key: String): T? {
        return try {
            bundle[key] as? T
        } catch (e: ClassCastException) {
            null
        }
    }

    fun <T: Any> put(key: String, value: T) {
        bundle[key] = value
    }


    /**
     * A wrong type reads as null instead of throwing. For example, putInt("a", 1) followed by
     * getString("a") returns null.
     */
    fun getString(key: String): String? {
        return bundle[key] as? String
    }

    fun getInt(key: String): Int? {
        return bundle[key] as? Int
    }

    fun getBoolean(key: String): Boolean? {
        return bundle[key] as? Boolean
    }

    /**
     * BaseMvpPresenter.detachView checks this and keeps null instead of a state with no entries.
     */
    fun isEmpty(): Boolean = bundle.isEmpty()
    fun isNotEmpty(): Boolean = !bundle.isEmpty()
}
