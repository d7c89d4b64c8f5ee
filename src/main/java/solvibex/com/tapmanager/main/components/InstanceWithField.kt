package solvibex.com.tapmanager.main.components

import android.os.Bundle

abstract class InstanceWithField<View, FieldType, DependencyType: Any> {
    protected var dependency: DependencyType? = null

    open fun getInstance(field: FieldType, dependency: DependencyType): View {
        // Set before the lookup because subclasses read dependency in getCachedInstance; it is
        // cleared once the call returns.
        this.dependency = dependency
        try {
            return bundleArgs(getCachedInstance() ?: getNewInstance(), generateBundle(field))
        } finally {
            this.dependency = null
        }
    }

    protected abstract fun getCachedInstance(): View?

    protected abstract fun getNewInstance(): View

    protected abstract fun bundleArgs(view: View, bundle: Bundle): View

    protected abstract fun generateBundle(data: FieldType): Bundle
}
