package builtins.functions

/**
 * A built-in function class, such as Function2 or SuspendFunction1.
 */
class FunctionClassDescriptor(val functionKind: FunctionKind)
