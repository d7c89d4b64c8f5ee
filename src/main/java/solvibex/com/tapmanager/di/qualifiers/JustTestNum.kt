/*
 * Runtime-retained qualifier; bindings tagged with it differ from untagged ones.
 */
package solvibex.com.tapmanager.di.qualifiers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class JustTestNum
