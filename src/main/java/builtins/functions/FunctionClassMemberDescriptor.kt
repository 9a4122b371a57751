/*
 * Ties a member to its function class and a suspend flag; the private constructor leaves the
 * companion's create as the only way to build one.
 */
package builtins.functions

import descriptors.FunctionDescriptor

/**
 * The invoke member of a function class.
 */
class FunctionClassMemberDescriptor private constructor(
    val containingDeclaration: FunctionClassDescriptor,
    val isSuspend: Boolean
) : FunctionDescriptor {
    companion object {
        fun create(functionClass: FunctionClassDescriptor, isSuspend: Boolean): FunctionClassMemberDescriptor =
            FunctionClassMemberDescriptor(functionClass, isSuspend)
    }
}
