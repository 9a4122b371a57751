/*
 * Decides at launch whether the card database must be downloaded, refreshed or only read from
 * cache, then opens the home screen. onResume picks the path: with no cached database it waits for
 * observeHasDatabase; with one it asks observeLastUpdateNewer and waits for a download only when
 * that reports a newer version. Every path except a failed first download ends in checkDatabase,
 * which loads the cache, starts HomeActivity when a database is present, counts the open and
 * finishes the activity. Subscriptions are disposed in onPause.
 */
package com.quanovo.boicompanion.ui.splashscreen

import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.carddata.CardRepository
import app.carddata.PreferenceKey
import app.carddata.PrefsHolder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quanovo.boicompanion.R
import com.quanovo.boicompanion.ui.home.HomeActivity
import io.reactivex.disposables.Disposable
import timber.log.Timber
import java.util.Locale

class SplashScreen : AppCompatActivity() {

    var disposable: Disposable? = null

    override fun onPause() {
        super.onPause()
        disposable?.dispose()
    }

    /**
     * Runs on every return to the screen, so the check restarts each time; a pause mid-download
     * disposes it and the next resume subscribes again.
     */
    override fun onResume() {
        FirebaseCrashlytics.getInstance().log("SplashScreen Opened")
        setContentView(R.layout.activity_splashscreen)
        // A stored language that is missing or blank triggers the device-based default below.
        if ((PrefsHolder.prefs.getString(PreferenceKey.LANGUAGE_SELECTED.key, "") as String).isBlank()) setupInitialLanguage()

        val observable = if (!CardRepository.hasCachedDatabase()) {
            FirebaseCrashlytics.getInstance().log("SplashScreen - User had no database")
            CardRepository.observeHasDatabase()
                .subscribe({
                    FirebaseCrashlytics.getInstance().log("SplashScreen - database downloaded")
                    checkDatabase()
                }, {
                    FirebaseCrashlytics.getInstance().log("SplashScreen - database downloaded failed")
                    Timber.d(it, "getCardDatabase Error: %s", it.message)
                    Toast.makeText(this, R.string.error_connection, Toast.LENGTH_LONG).show()
                    // With no database at all there is nothing to fall back on, so the screen
                    // closes without opening home.
                    finish()
                })
        } else {
            FirebaseCrashlytics.getInstance().log("SplashScreen - User had database")
            CardRepository.observeLastUpdateNewer()
                .subscribe { newVersionCached ->
                    if (newVersionCached) {
                        FirebaseCrashlytics.getInstance().log("SplashScreen - a new database existed")
                        disposable = CardRepository.observeHasDatabase()
                            .subscribe({
                                checkDatabase()
                            }, {
                                // The newer database could not be had, so the cached one is used.
                                Timber.d(it, "getCardDatabase Error: %s", it.message)
                                checkDatabase()
                            })
                    } else {
                        FirebaseCrashlytics.getInstance().log("SplashScreen - No new database")
                        checkDatabase()
                    }
                }
        }

        // onPause disposes whichever subscription this field holds when it runs.
        disposable = observable

        super.onResume()
    }

    fun checkDatabase() {
        FirebaseCrashlytics.getInstance().log("SplashScreen - checking database")
        // A failed load is only logged; the getDatabase check below decides what happens next.
        try {
            CardRepository.loadCachedDatabase()
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().log("SplashScreen - database FAIL 1")
        }
        if (CardRepository.getDatabase() != null) { //Successfully read the datafile
            ContextCompat.startActivity(this, HomeActivity.createIntent(this), null)
            // A missing count reads as 0, so the first successful open stores 1.
            PrefsHolder.putPreference(PreferenceKey.APP_OPEN, PrefsHolder.prefs.getInt(PreferenceKey.APP_OPEN.key, 0) + 1)
            FirebaseCrashlytics.getInstance().log("SplashScreen - database OK")
        } else {
            Toast.makeText(this, R.string.error_connection, Toast.LENGTH_LONG).show()
            FirebaseCrashlytics.getInstance().log("SplashScreen - database FAIL")
        }
        // Runs in both branches, so the screen closes after the check either way.
        finish()
    }

    private fun setupInitialLanguage() {

        // If the device language code is one of the supported values it is stored; otherwise the
        // first value in the array becomes the default.
        if (resources.getStringArray(R.array.language_list_value).contains(Locale.getDefault().language)) {
            PrefsHolder.put(PreferenceKey.LANGUAGE_SELECTED.key, Locale.getDefault().language)
            Timber.d("setupInitialLanguage language set to ${Locale.getDefault().language}")
        } else {
            PrefsHolder.put(PreferenceKey.LANGUAGE_SELECTED.key, resources.getStringArray(R.array.language_list_value)[0])
            Timber.d("setupInitialLanguage language set to default ${resources.getStringArray(R.array.language_list_value)[0]}")
        }
    }
}
