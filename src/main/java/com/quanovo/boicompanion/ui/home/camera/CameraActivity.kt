/*
 * Photographs a printed card name, reads its text on the device and filters a card list by it. The
 * static requestCameraPermission asks for CAMERA through Dexter. On success it starts this
 * activity; otherwise it shows a toast, or a settings dialog if the permission is permanently
 * denied. onCreate builds the list once the card database is available, either at once or when the
 * repository emits it. Each resume opens the camera and registers the picture listener. A shutter
 * press then leads to capture, cropping, recognition and filtering. The camera is closed on pause
 * and destroyed on destroy, and the pending subscription is disposed on stop.
 */
package com.quanovo.boicompanion.ui.home.camera

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.quanovo.boicompanion.R
import com.quanovo.boicompanion.objects.CardDatabase
import app.carddata.BaseActivity
import app.carddata.CardRepository
import app.util.EMPTY
import io.reactivex.disposables.Disposable
import com.quanovo.boicompanion.R.id.cameraView
import com.quanovo.boicompanion.R.id.feedbackText
import com.quanovo.boicompanion.R.id.progressBar
import com.quanovo.boicompanion.R.id.recyclerView
import com.quanovo.boicompanion.R.id.shutterButton
import com.quanovo.boicompanion.R.id.toolbar
import drawables.makeRoundedCorners
import ui.search.SearchResultAdapter

class CameraActivity : BaseActivity() {
    /**
     * Assigned only in initViews; the recognition callbacks call filter on it, so they rely on
     * initViews having run first.
     */
    lateinit var adapter: SearchResultAdapter

    companion object {
        /**
         * Kept in the companion, so all instances share it; it is set only when the database was
         * not ready at creation, and it is disposed in onStop.
         */
        private var cardsSubscription: Disposable? = null
        fun requestCameraPermission(activity: Activity) {
            Dexter.withActivity(activity)
                    .withPermission(Manifest.permission.CAMERA)
                    .withListener(PermissionCallback(activity))
                    .check()
        }

        private class PermissionCallback(private val activity: Activity) : PermissionListener {
            override fun onPermissionDenied(response: PermissionDeniedResponse) {
                // A permanently denied permission gets no further system prompt, so the dialog
                // sends the user to settings instead.
                if (response.isPermanentlyDenied) showPermanentDeniedDialog(activity) else Toast.makeText(activity, R.string.camera_permission_denied, Toast.LENGTH_SHORT).show()
            }

            override fun onPermissionGranted(response: PermissionGrantedResponse) {
                // Starts the camera screen with no options bundle, from the activity that asked.
                ContextCompat.startActivity(activity, createIntent(activity), null)
            }

            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                // Continues straight to the system prompt, with no rationale of its own shown
                // first.
                token.continuePermissionRequest()
            }

        }

        fun showPermanentDeniedDialog(activity: Activity) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.camera_permission_permanent_denied_title)
                    .setMessage(R.string.camera_permission_permanent_denied_text)
                    .setPositiveButton(R.string.camera_permission_permanent_denied_positive) { dialog, _ ->
                        dialog.cancel()
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        // The "package" scheme URI makes the details screen open for this app
                        // rather than a list of apps.
                        val uri = Uri.fromParts("package", activity.packageName, null)
                        intent.data = uri
                        activity.startActivityForResult(intent, 101)
                    }
                    .setNegativeButton(R.string.camera_permission_permanent_denied_negative) { dialog, _ -> dialog.cancel() }
                    .show()
        }

        fun createIntent(context: Context): Intent {
            return Intent(context, CameraActivity::class.java)
        }
    }

    /**
     * Sets the toolbar as the action bar with an up arrow and no title. It builds the adapter from
     * the database's full card list and filters it once with String.EMPTY, the same call the
     * empty-recognition path makes.
     */
    private fun initViews(database: CardDatabase) {
        setSupportActionBar(findViewById(toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        adapter = SearchResultAdapter(database.getCardList())
        adapter.filter(String.EMPTY)
        findViewById<RecyclerView>(recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(recyclerView).adapter = adapter
        findViewById<Toolbar>(toolbar).background = makeRoundedCorners(48, 255)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FirebaseCrashlytics.getInstance().log("CameraActivity - open")
        super.onCreate(savedInstanceState)
        // The status bar color is set before the layout is inflated.
        window?.statusBarColor = ContextCompat.getColor(this, R.color.black)
        setContentView(R.layout.activity_camera)
        // When the database is missing, initViews waits for the filtered cardbase to emit. If
        // observeFilteredCardbase returns null, nothing subscribes and initViews does not run.
        // Otherwise the database is read a second time and passed on directly.
        if (CardRepository.getDatabase() == null) cardsSubscription = CardRepository.observeFilteredCardbase()?.subscribe(::initViews)
        else initViews(CardRepository.getDatabase()!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the camera view after the base teardown.
        findViewById<CameraView>(cameraView).destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts like back, and super still runs and supplies the return value.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // The camera is closed before the base pause, and onResume opens it again.
        findViewById<CameraView>(cameraView).close()
        super.onPause()
    }

    private fun cropToScanArea(bitmap: Bitmap): Bitmap {
        // Keeps a horizontal band a quarter of the height tall, centred vertically, with a margin
        // of height/10 on the left and right. For example, 1080x1920 gives x=192, y=960-240=720,
        // width=1080-384=696 and height=480, so rows 720 to 1200 are kept. The width stays
        // positive only while the bitmap is wider than twice height/10.
        return Bitmap.createBitmap(bitmap, (bitmap.height / 10), (bitmap.height / 2 - ((bitmap.height * 0.25) / 2).toInt()), (bitmap.width - (bitmap.height / 10) * 2), (bitmap.height * 0.25).toInt())
    }

    override fun onResume() {
        super.onResume()
        findViewById<CameraView>(cameraView).open()
        // The listener of an earlier resume is replaced, so each picture is handled once.
        findViewById<CameraView>(cameraView).clearCameraListeners()
        // The bitmap is delivered to a callback, then cropped and passed to the on-device
        // recognizer. Its Task listeners, added with no executor, run on the main thread, so they
        // can touch views.
        findViewById<CameraView>(cameraView).addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                FirebaseCrashlytics.getInstance().log("CameraActivity - picture taken")
                val activity = this@CameraActivity
                result.toBitmap { bitmap ->
                    val image = FirebaseVisionImage.fromBitmap(cropToScanArea(bitmap!!))
                    val textRecognizer = FirebaseVision.getInstance().onDeviceTextRecognizer
                    val recognition = textRecognizer.processImage(image)
                    recognition.addOnSuccessListener { firebaseVisionText ->
                        activity.findViewById<RecyclerView>(recyclerView).visibility = View.VISIBLE
                        // Only the first text block is used. For example, if blocks "Dragon" and
                        // "Level 4" come back, the list is filtered by "Dragon" and the feedback
                        // shows it. With no blocks, the filter is reset and the feedback stays
                        // empty.
                        if (firebaseVisionText.textBlocks.isNotEmpty()) {
                            FirebaseCrashlytics.getInstance().log("CameraActivity - text ${firebaseVisionText.textBlocks[0].text}")
                            activity.findViewById<TextView>(feedbackText).text = getString(R.string.camera_search_feedback, firebaseVisionText.textBlocks[0].text)
                            adapter.filter(firebaseVisionText.textBlocks[0].text)
                        } else {
                            FirebaseCrashlytics.getInstance().log("CameraActivity - text empty")
                            adapter.filter(String.EMPTY)
                        }
                        activity.findViewById<ProgressBar>(progressBar).visibility = View.GONE
                    }
                    recognition.addOnFailureListener {
                        // The list comes back as it was before the picture.
                        activity.findViewById<RecyclerView>(recyclerView).visibility = View.VISIBLE
                        activity.findViewById<ProgressBar>(progressBar).visibility = View.GONE
                    }
                }
            }
        })
        findViewById<FloatingActionButton>(shutterButton).setOnClickListener {
            FirebaseCrashlytics.getInstance().log("CameraActivity - shutter pressed")
            // Results and feedback are hidden while capture and recognition run; the success and
            // failure listeners show the list again and hide the progress bar.
            findViewById<RecyclerView>(recyclerView).visibility = View.GONE
            findViewById<CameraView>(cameraView).takePicture()
            // The previous query is cleared so it isn't shown beside a new capture.
            findViewById<TextView>(feedbackText).text = null
            findViewById<ProgressBar>(progressBar).visibility = View.VISIBLE
        }
    }

    override fun onStop() {
        super.onStop()
        // Does nothing when the database was ready at creation, because no subscription was made
        // then.
        cardsSubscription?.dispose()
    }
}
