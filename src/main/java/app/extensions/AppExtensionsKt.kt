package app.extensions

import com.quanovo.boicompanion.Application

/**
 * Ignores the Platform receiver and always delegates to Application.getInstance().
 */
val Platform.app: Application
get() = Application.getInstance()!!
