/*
 * Shows one card from a list passed in the intent and moves between cards by relaunching itself. A
 * horizontal fling finishes this screen and starts a new one at the previous or next index. With
 * auto-change on, each screen waits one second, saves a PNG screenshot of its content named after
 * the card's id, then starts the next card, so a run walks the whole list and wraps back to the
 * first card. The index and the card are read from the intent before the parent's onCreate runs.
 */
package com.quanovo.boicompanion.ui.home.card

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import com.quanovo.boicompanion.objects.Card
import app.carddata.CardRepository
import capture.ScreenCapture
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class CardActivityTest : CardActivity(), GestureDetector.OnGestureListener {

    companion object CardIntentFactory {

        private const val cardListExtra = "cardlist"
        private const val numberExtra = "number"
        private const val autoChangeExtra = "autoChange"

        fun createIntent(context: Context, cardList: List<Card>, number: Int = 0, autoChange: Boolean = false): Intent {
            val intent = Intent(context, CardActivityTest::class.java)
            // Only indexes from 1 up to the list size minus one are put on the intent, and a
            // missing index reads back as 0. For a list of 3, asking for index 3 or -1 both give
            // index 0.
            if (number > 0 && number < cardList.size)
                intent.putExtra(numberExtra, number)
            intent.putExtra(autoChangeExtra, autoChange)
            intent.putParcelableArrayListExtra(cardListExtra, ArrayList(cardList))
            return intent
        }

    }

    private var gestureDetector: GestureDetectorCompat? = null
    var cardIndex = 0
        private set

    /**
     * Fling thresholds, compared against MotionEvent coordinates in pixels and the detector's
     * velocity in pixels per second.
     */
    private val minDistance = 100
    private val minVelocity = 100

    lateinit var cardList: List<Card>
    var autoChange = false
        private set
    private var autoChangeSubscription: Disposable? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        gestureDetector = GestureDetectorCompat(this, this)

        cardList = intent.getParcelableArrayListExtra<Card>(cardListExtra)!!
        cardIndex = intent.getIntExtra(numberExtra, 0)

        card = cardList[cardIndex]
        autoChange = intent.getBooleanExtra(autoChangeExtra, false)
        // The chosen card is written under the parent's key before super.onCreate is called, so it
        // is already on the intent while the parent is being created.
        intent.putExtra(CardActivity.getCardExtraKey(), card)

        if (autoChange) {
            // Saves a screenshot of the current card, then opens the next one; ended if the screen
            // is destroyed first
            autoChangeSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val bitmap = ScreenCapture.getInstance().takeScreenshot(window.decorView.findViewById(android.R.id.content))
                    val dirName = "card_screenshots/"
                    File(CardRepository.getFilesDirectory(), dirName).mkdirs()

                    val filename = dirName + card.id + ".png"
                    val cardImage = File(CardRepository.getFilesDirectory(), filename)

                    // An earlier file for the same card id is deleted, so the new screenshot
                    // replaces it.
                    if (cardImage.exists())
                        cardImage.delete()

                    try {
                        val fileOutputStream = FileOutputStream(cardImage)
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream)
                        fileOutputStream.flush()
                        fileOutputStream.close()
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    finish()
                    // This screen finishes before the next one starts, so only one card screen
                    // stays on the stack. After the last card the index wraps to 0 and the loop
                    // keeps going.
                    ContextCompat.startActivity(this, createIntent(this, cardList, cardIndex + 1, autoChange), null)
                }
        }

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The subscription is null when auto-change was off, so the call does nothing then.
        autoChangeSubscription?.dispose()
        super.onDestroy()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null)
            // Each touch goes to the detector for fling recognition and still to the parent's
            // handler; the detector's result does not change the return value.
            gestureDetector?.onTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun onShowPress(e: MotionEvent) {

    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        val diffX = e2.x - e1.x
        val diffY = e2.y - e1.y
        // Only mostly horizontal swipes count. A drag of 150 px across and 40 px down at velocity
        // 300 passes, while 150 px across and 200 px down is ignored.
        if (abs(diffX) > abs(diffY)) {
            if (abs(diffX) > minDistance && abs(velocityX) > minVelocity) {
                finish()
                // A swipe to the right shows the previous card and a swipe to the left the next;
                // either one turns auto-change off.
                val intent = if (diffX > 0) {
                    createIntent(this, cardList, cardIndex - 1, false)
                } else {
                    createIntent(this, cardList, cardIndex + 1, false)
                }
                ContextCompat.startActivity(this, intent, null)
            }
        }
        return true
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent) {}


}
