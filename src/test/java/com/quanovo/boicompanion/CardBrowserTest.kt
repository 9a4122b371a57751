/*
 * Exercises the CardActivityTest card browser. A fling steps to a neighbouring card by starting a
 * new screen with its number and finishing this one. Auto mode runs with RxJava's computation
 * scheduler replaced by a TestScheduler. It saves a screenshot of each card and then moves on
 * after one second, but only while the screen is still alive.
 */
package com.quanovo.boicompanion

import android.view.MotionEvent
import android.widget.TextView
import app.carddata.CardRepository
import com.quanovo.boicompanion.ui.home.card.CardActivityTest
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

class CardBrowserTest : AppTest() {
    /**
     * A single-pointer event at height 400 with the given x; only x differs between the down and
     * the up event.
     */
    private fun touch(action: Int, x: Float) = MotionEvent.obtain(0, 0, action, x, 400f, 0)

    @Test
    fun swipeMovesBetweenCards() {
        loadDatabase()
        val loot = CardRepository.getDatabase()!!.loot
        val browser = launch(CardActivityTest::class.java, CardActivityTest.createIntent(app, loot, 1)).get()
        assertEquals(loot[1].title, browser.view<TextView>(R.id.cardTitle).text.toString())

        // A leftward fling, with x going from 300 to 50 and a negative velocity, moves from card 1
        // to card 2.
        browser.onFling(touch(MotionEvent.ACTION_DOWN, 300f), touch(MotionEvent.ACTION_UP, 50f), -1000f, 0f)
        val next = shadowOf(browser).nextStartedActivity
        assertEquals(2, next.getIntExtra("number", 0))
        assertTrue(browser.isFinishing)

        browser.onFling(touch(MotionEvent.ACTION_DOWN, 50f), touch(MotionEvent.ACTION_UP, 300f), 1000f, 0f)
        // A rightward fling still starts an activity, but one with no number extra.
        assertFalse(shadowOf(browser).nextStartedActivity.hasExtra("number"))
        // A 50-pixel move starts nothing, while the 250-pixel fling above did.
        browser.onFling(touch(MotionEvent.ACTION_DOWN, 300f), touch(MotionEvent.ACTION_UP, 250f), -1000f, 0f)
        assertNull(shadowOf(browser).nextStartedActivity)
    }

    @Test
    fun autoModeSavesAScreenshotOfEachCardAndMovesOn() {
        val clock = TestScheduler()
        // Timers on the computation scheduler now move forward only through clock.advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            loadDatabase()
            val cards = CardRepository.getDatabase()!!.getCardList()
            val browser = launch(CardActivityTest::class.java, CardActivityTest.createIntent(app, cards, 0, true)).get()
            // One second is the delay before the screenshot is saved and the next card is opened.
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            idle()
            assertTrue(File(CardRepository.getFilesDirectory(), "card_screenshots/${cards[0].id}.png").length() > 0)
            val next = shadowOf(browser).nextStartedActivity
            assertEquals(1, next.getIntExtra("number", 0))
            assertTrue(next.getBooleanExtra("autoChange", false))
            // Five more seconds start nothing else, so each screen moves on only once.
            clock.advanceTimeBy(5, TimeUnit.SECONDS)
            idle()
            assertNull(shadowOf(browser).nextStartedActivity)

            // Left before its second is up, the screen opens no next card.
            val left = launch(CardActivityTest::class.java, next)
            left.pause().stop().destroy()
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            idle()
            assertNull(shadowOf(left.get()).nextStartedActivity)
        } finally {
            // reset restores the default scheduler handlers, so later tests run in real time.
            RxJavaPlugins.reset()
        }
    }
}
