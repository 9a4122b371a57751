package disposable

/**
 * A piece of work that is started through run().
 */
interface Disposable {
    fun run()
}
