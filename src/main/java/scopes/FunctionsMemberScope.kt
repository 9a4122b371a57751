package scopes

import builtins.functions.FunctionClassDescriptor
import descriptors.FunctionDescriptor
import storage.StorageManager

/**
 * The members of a function class; subclasses say which supertypes' members it gets.
 */
open class FunctionsMemberScope(
    val storageManager: StorageManager,
    val containingClass: FunctionClassDescriptor,
) {
    open fun computeSupertypes(): List<FunctionDescriptor> = emptyList()
}
