/*
 * Runtime-retained qualifier for telling apart bindings that share one type.
 */
package solvibex.com.tapmanager.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityContext
