/*
 * Drives the home camera button through Dexter's permission screen. A granted permission opens
 * CameraActivity, whose shutter reads a title from the camera.scene system property and lists
 * matching cards. A denial while a rationale is allowed shows a toast and opens no camera. A
 * denial without a rationale shows a dialog whose positive button opens this app's settings page.
 */
package com.quanovo.boicompanion

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.karumi.dexter.DexterActivity
import com.quanovo.boicompanion.ui.home.HomeActivity
import com.quanovo.boicompanion.ui.home.camera.CameraActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class CameraTest : AppTest() {
    /** Taps the home screen's camera button; the permission screen answers with grant. */
    private fun tapCamera(grant: Int): HomeActivity {
        val home = launch(HomeActivity::class.java, loadDatabase()).get()
        home.view<View>(R.id.cameraButton).performClick()
        idle()
        // The permission request starts DexterActivity through the app, so its intent is taken
        // from the application's shadow and launched by hand in order to answer it.
        val dexter = launch(DexterActivity::class.java, shadowOf(app).nextStartedActivity).get()
        // Returns the request code Dexter used, together with the single camera permission and the
        // chosen result.
        dexter.onRequestPermissionsResult(shadowOf(dexter).lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.CAMERA), intArrayOf(grant))
        idle()
        return home
    }

    @Test
    fun grantedPermissionOpensTheCameraAndTheShutterSearchesTheTitleItReads() {
        val home = tapCamera(PackageManager.PERMISSION_GRANTED)
        val open = shadowOf(home).nextStartedActivity
        assertEquals(CameraActivity::class.java.name, open.component!!.className)

        // The scene text holds a misspelt title. The feedback shows that text unchanged, yet the
        // first result is the correctly spelt card.
        System.setProperty("camera.scene", "Copper Buton\n\nDiscard a loot card.")
        try {
            val camera = launch(CameraActivity::class.java, open).get()
            camera.view<View>(R.id.shutterButton).performClick()
            idle()
            assertEquals(string(R.string.camera_search_feedback, "Copper Buton"), camera.view<TextView>(R.id.feedbackText).text.toString())
            val results = camera.view<RecyclerView>(R.id.recyclerView)
            assertEquals(View.VISIBLE, results.visibility)
            val first = results.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("Copper Button", first.findViewById<TextView>(R.id.card_title).text.toString())
        } finally {
            // Cleared in finally so the property cannot leak into later tests in the same JVM.
            System.clearProperty("camera.scene")
        }
    }

    @Test
    fun deniedPermissionShowsAToastAndPermanentDenialOffersTheSettings() {
        // When a rationale may still be shown, a denial is not a permanent one.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        tapCamera(PackageManager.PERMISSION_DENIED)
        assertEquals(string(R.string.camera_permission_denied), lastToast())
        // Drains every intent the app has started and checks that none of them targets
        // CameraActivity.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == CameraActivity::class.java.name })

        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        val home = tapCamera(PackageManager.PERMISSION_DENIED)
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The settings page is started for a result, so it is read from that list and not from the
        // plain started activities.
        val settings: Intent = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
    }
}
