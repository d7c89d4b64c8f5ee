/*
 * Scope shared by the update-success and upgrade bindings: one instance per component.
 */
package solvibex.com.tapmanager.di.scopes

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
