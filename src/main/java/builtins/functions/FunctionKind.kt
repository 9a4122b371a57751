/*
 * Lists the function class kinds: Function and KFunction, each with a suspend form.
 */
package builtins.functions

enum class FunctionKind {
    Function,
    SuspendFunction,
    KFunction,
    KSuspendFunction
}
