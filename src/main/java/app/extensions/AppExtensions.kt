package app.extensions

import com.google.firebase.ktx.Firebase
import com.quanovo.boicompanion.Application

/**
 * Ignores the Firebase receiver and always delegates to Application.getInstance().
 */
val Firebase.app: Application
get() = Application.getInstance()!!
