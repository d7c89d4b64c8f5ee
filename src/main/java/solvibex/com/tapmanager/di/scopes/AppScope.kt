/*
 * Runtime-retained scope annotation; a scoped binding is created once per component.
 */
package solvibex.com.tapmanager.di.scopes

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
