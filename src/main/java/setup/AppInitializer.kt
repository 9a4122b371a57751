package setup

import android.app.Application
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

object AppInitializer {

    /**
     * Errors that reach no subscriber any more (e.g. a timeout after its screen closed) are logged
     * instead of ending the process.
     */
    fun initialize(application: Application) {
        RxJavaPlugins.setErrorHandler { Timber.e(it, "Undelivered error in %s", application.packageName) }
    }
}
