/*
 * Feeds the home ViewPager from the HomeTab enum. The count, each page's fragment and each title
 * all index HomeTab.values() by position, so the page order is the enum's declaration order.
 */
package com.quanovo.boicompanion.ui.home

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.cardlist.CardListFragment
import app.debug.DebugFragment
import app.ui.MainFragment
import ui.rules.RulesFragment

/**
 * One page per HomeTab, in HomeTab order, titled from its string.
 */
@Suppress("DEPRECATION")
class HomePagerAdapter(manager: FragmentManager, private val context: Context) :
    FragmentPagerAdapter(manager) {

    override fun getItem(position: Int): Fragment {
        // The when has no else branch, so a new HomeTab entry does not compile until it is given a
        // fragment here.
        return when (HomeTab.values()[position]) {
            HomeTab.MAIN -> MainFragment.newInstance()
            HomeTab.CARD_LIST -> CardListFragment.newInstance()
            HomeTab.RULES -> RulesFragment.create()
            HomeTab.DEBUG -> DebugFragment.create()
        }
    }

    override fun getCount(): Int {
        // The count is read from the enum on each call, so no separate constant has to be kept in
        // step with it.
        return HomeTab.values().size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return context.getString(HomeTab.values()[position].titleRes)
    }
}
