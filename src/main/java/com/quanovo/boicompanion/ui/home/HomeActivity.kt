/*
 * Runs the home screen, which holds a tabbed pager, a search bar that opens a result panel, and a
 * button that leads to the camera. onCreate inflates the layout, subscribes to the card data
 * source, then wires the pager, the app bar and the search bar. Search lives in a separate frame
 * that toggleSearch fills and shows or empties and hides. onBackPressed checks whether that frame
 * holds a fragment, so it can close search before leaving the first tab or the activity.
 */
package com.quanovo.boicompanion.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quanovo.boicompanion.R
import com.quanovo.boicompanion.ui.home.camera.CameraActivity
import app.carddata.BaseActivity
import app.carddata.CardRepository
import app.util.commitFragment
import app.util.replaceFragment
import com.quanovo.boicompanion.R.id.appBar
import com.quanovo.boicompanion.R.id.cameraButton
import com.quanovo.boicompanion.R.id.searchBar
import com.quanovo.boicompanion.R.id.searchEditText
import com.quanovo.boicompanion.R.id.searchIcon
import com.quanovo.boicompanion.R.id.tabs
import com.quanovo.boicompanion.R.id.viewPager
import com.quanovo.boicompanion.objects.Card
import ui.search.SearchResultFragment

class HomeActivity : BaseActivity() {
    /**
     * Installs a fresh AppBarLayout.Behavior before reading it back, so the cast has a behavior to
     * return; its drag callback answers false, which stops the user from dragging the app bar by
     * touching it directly.
     */
    private fun setupAppBarBehavior() {
        val layoutParams = (findViewById<AppBarLayout>(appBar).layoutParams as CoordinatorLayout.LayoutParams)
        layoutParams.setBehavior(AppBarLayout.Behavior())
        val behaviour = layoutParams.behavior as AppBarLayout.Behavior
        behaviour.setDragCallback(AppBarDragCallback())
    }

    /**
     * With true it commits a SearchResultFragment into the holder and shows the frame. With false
     * it hands any fragment found there to replaceFragment and hides the frame. onBackPressed uses
     * a non-null fragment in the holder as the sign that search is open.
     */
    private fun toggleSearch(showSearch: Boolean) {
        if (showSearch) {
            FirebaseCrashlytics.getInstance().log("HomeActivity - start search")
            commitFragment(SearchResultFragment(), R.id.activity_home_result_holder)
            findViewById<FrameLayout>(R.id.activity_home_result_holder).visibility = View.VISIBLE
        } else {
            FirebaseCrashlytics.getInstance().log("HomeActivity - end search")
            // The lookup is checked first so the `!!` cannot throw when search was never opened.
            if (supportFragmentManager.findFragmentById(R.id.activity_home_result_holder) != null) {
                replaceFragment(supportFragmentManager.findFragmentById(R.id.activity_home_result_holder)!!)
            }
            findViewById<FrameLayout>(R.id.activity_home_result_holder).visibility = View.GONE
        }
    }

    private class AppBarDragCallback : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            return false
        }
    }

    private fun setupListeners() {
        setupViewPager()
        setupAppBarBehavior()
        // Turning focus off means a tap on the field reaches the click listener and opens the
        // search panel, instead of starting inline editing.
        findViewById<View>(searchBar).findViewById<EditText>(searchEditText).isFocusable = false
        findViewById<View>(searchBar).findViewById<EditText>(searchEditText).setOnClickListener {toggleSearch(true)}
        findViewById<View>(searchBar).findViewById<ImageView>(searchIcon).setOnClickListener {toggleSearch(true)}
        // The camera screen only opens if the permission check succeeds; a denial ends in a toast
        // or a settings dialog.
        findViewById<View>(searchBar).findViewById<ImageButton>(cameraButton).setOnClickListener { CameraActivity.requestCameraPermission(this) }
    }

    private fun setupViewPager() {
        val pagerAdapter = HomePagerAdapter(supportFragmentManager, this)
        findViewById<ViewPager>(viewPager).adapter = pagerAdapter
        // The tabs take their labels and count from the adapter set on the same pager just above.
        findViewById<TabLayout>(tabs).setupWithViewPager(findViewById(viewPager))
        findViewById<ViewPager>(viewPager).addOnPageChangeListener(PageChangeListener())
    }

    /**
     * Back unwinds one layer per press. For example, with search open on the third tab, the first
     * press closes search, the second jumps smoothly to tab 0, and the third pops the back stack,
     * or finishes the activity if the stack is empty.
     */
    override fun onBackPressed() {
        when {
            supportFragmentManager.findFragmentById(R.id.activity_home_result_holder) != null -> toggleSearch(showSearch = false)
            findViewById<ViewPager>(viewPager).currentItem != 0 -> findViewById<ViewPager>(viewPager).setCurrentItem(0, true)
            supportFragmentManager.backStackEntryCount > 0 -> supportFragmentManager.popBackStack()
            else -> super.onBackPressed()
        }
    }

    private class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            // The position indexes HomeTab.values(), so the pager's page order has to match the
            // enum's declaration order.
            FirebaseCrashlytics.getInstance().log("HomeActivity - Tab changed to ${HomeTab.values()[position]}")
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FirebaseCrashlytics.getInstance().log("HomeActivity - open")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // The subscription is made before setupListeners, and each emitted card list goes to
        // onCardsLoaded.
        CardRepository.observeCardDataSource().subscribe(CardsLoadedCallback::onCardsLoaded)
        setupListeners()
    }

    private object CardsLoadedCallback {
        fun onCardsLoaded(cards: List<Card>) {

        }
    }

    companion object {
        /**
         * Callers start the returned explicit intent themselves.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, HomeActivity::class.java)
        }
    }
}
