package descriptors

/**
 * A function member of a class.
 */
interface FunctionDescriptor
