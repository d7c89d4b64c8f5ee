/*
 * Concrete store presenter that uses only behaviour inherited from BaseMvpPresenter.
 */
package solvibex.com.tapmanager.main.components.store

class StorePresenterImpl : StorePresenter()
