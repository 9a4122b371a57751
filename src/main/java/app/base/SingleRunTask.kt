/*
 * Runs execute() at most once per instance; the atomic compare-and-set in run() lets only the
 * first caller through, even across threads.
 */
package app.base

import disposable.Disposable
import java.util.concurrent.atomic.AtomicBoolean

abstract class SingleRunTask : Disposable {
    private val started = AtomicBoolean()
    open val isStarted: Boolean get() = started.get()

    // execute() only runs on the first call
    override fun run() {
        if (started.compareAndSet(false, true)) {
            execute()
        }
    }

    protected abstract fun execute()
}
