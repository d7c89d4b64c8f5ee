/*
 * Qualifier that selects which Context binding the loader providers receive.
 */
package solvibex.com.tapmanager.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppContext
