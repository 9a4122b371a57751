package com.quanovo.boicompanion

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.carddata.CardRepository
import com.bumptech.glide.Glide
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.quanovo.boicompanion.objects.Card
import com.quanovo.boicompanion.ui.splashscreen.SplashScreen
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import timber.log.Timber

/**
 * Runs each test in the app as its manifest joins it, with the stand-ins' seed data. Robolectric
 * keeps the app's singletons (and the folder CardRepository took at its first use) from one test
 * to the next, so each test starts from an empty files folder, no database in memory, the seed
 * database, and nobody signed in.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication() as Application

    @Before
    fun resetState() {
        CardRepository.getFilesDirectory().listFiles()?.forEach { it.deleteRecursively() }
        CardRepository.setDatabase(null)
        val database = FirebaseDatabase.getInstance()
        FirebaseDatabase::class.java.getDeclaredField("loaded").apply { isAccessible = true }.set(database, false)
        FirebaseDatabase::class.java.getDeclaredField("root").apply { isAccessible = true }.set(database, null)
        FirebaseAuth.getInstance().signOut()
    }

    @After
    fun releaseState() {
        Timber.uprootAll()
        Glide.tearDown()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> {
        val controller = Robolectric.buildActivity(type, intent).setup()
        idle()
        return controller
    }

    /** Lets the splash screen download the seed database and load it, as the app does at start. */
    fun loadDatabase(): Intent? {
        val splash = launch(SplashScreen::class.java).get()
        return shadowOf(splash).nextStartedActivity
    }

    fun card(id: String): Card = CardRepository.getDatabase()!!.getCardList().first { it.id == id }

    fun string(id: Int, vararg args: Any): String = app.getString(id, *args)

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun <T : View> Activity.view(id: Int): T = findViewById(id)
}
