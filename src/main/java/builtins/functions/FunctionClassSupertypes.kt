/*
 * Supplies the supertypes of a function class by its kind: one member descriptor created with
 * false for plain functions, one created with true for suspend functions, and none for any other
 * kind.
 */
package builtins.functions

import descriptors.FunctionDescriptor
import scopes.FunctionsMemberScope
import storage.StorageManager

class FunctionClassSupertypes(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor,
) : FunctionsMemberScope(storageManager, containingClass) {
    override fun computeSupertypes(): List<FunctionDescriptor> =
        when ((containingClass as FunctionClassDescriptor).functionKind) {
            FunctionKind.Function -> listOf(FunctionClassMemberDescriptor.create(containingClass, false))
            FunctionKind.SuspendFunction -> listOf(FunctionClassMemberDescriptor.create(containingClass, true))
            else -> emptyList()
        }
}
