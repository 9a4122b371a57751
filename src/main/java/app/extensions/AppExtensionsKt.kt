package app.extensions

import core.CoreApp

/**
 * Ignores the Platform receiver and always delegates to CoreApp.getInstance().
 */
val Platform.app: CoreApp
get() = CoreApp.getInstance()
