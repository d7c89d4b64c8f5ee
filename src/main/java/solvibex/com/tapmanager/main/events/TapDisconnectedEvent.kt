package solvibex.com.tapmanager.main.events

/**
 * Plain class with an empty constructor and no state, so only its type conveys meaning.
 */
class TapDisconnectedEvent() {

}
