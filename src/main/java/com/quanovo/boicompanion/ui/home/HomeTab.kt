package com.quanovo.boicompanion.ui.home

import com.quanovo.boicompanion.R

/**
 * The home pager's pages, in page order.
 */
enum class HomeTab(val titleRes: Int) {
    MAIN(R.string.tab_main),
    CARD_LIST(R.string.tab_cards),
    RULES(R.string.tab_rules),
    DEBUG(R.string.tab_debug)
}
