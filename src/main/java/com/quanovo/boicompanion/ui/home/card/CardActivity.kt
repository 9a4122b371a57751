/*
 * Shows one card that arrives as an intent extra, together with a flag that forces English text.
 * onCreate reads both values before setupViews fills the layout, so every later step can rely on
 * `card` being set. Effect text and the monster reward are filled in later, when the translation
 * calls in CardRepository emit, so parts of the screen appear after the rest. The options menu
 * exposes a comment badge, which a comment-count subscription updates; that subscription starts in
 * onResume and is disposed in onPause. The English action finishes this screen and opens a new one
 * with the flag set.
 */
package com.quanovo.boicompanion.ui.home.card

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.carddata.BaseActivity
import app.carddata.CardRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import app.carddata.PreferenceKey
import app.carddata.PrefsHolder
import app.util.dpToPx
import app.util.getThemeResourceId
import app.util.needsTranslation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quanovo.boicompanion.R
import com.quanovo.boicompanion.objects.Card
import com.quanovo.boicompanion.objects.CharacterCard
import com.quanovo.boicompanion.objects.MonsterCard
import com.quanovo.boicompanion.objects.TextSizeEnum
import com.quanovo.boicompanion.ui.comments.CommentsActivity
import drawables.makeRoundedCorners

open class CardActivity : BaseActivity() {

    companion object {
        private val CARD_EXTRA_KEY = "card"
        private val FORCE_ENGLISH_EXTRA_KEY = "force_english"
        fun getCardExtraKey(): String = CARD_EXTRA_KEY
        fun getForceEnglishExtraKey(): String = FORCE_ENGLISH_EXTRA_KEY
        /**
         * The card travels as a Parcelable extra and is read back with getParcelableExtra in
         * onCreate; forceEnglish defaults to false, so ordinary callers get translated text when
         * it is available.
         */
        fun createIntent(context: Context, card: Card, forceEnglish: Boolean = false): Intent =
            Intent(context, CardActivity::class.java)
                .putExtra(getCardExtraKey(), card)
                .putExtra(getForceEnglishExtraKey(), forceEnglish)
    }

    /**
     * Assigned in onCreate before setupViews or any menu callback reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var card: Card
    /**
     * Stays null until onCreateOptionsMenu runs, and comment counts that arrive before then are
     * dropped by the null check in onResume.
     */
    var commentCountView: TextView? = null
        private set
    /**
     * When true, every translation call asks for English and the English menu item stays hidden.
     */
    var forceEnglish = false
        private set
    /**
     * Read once when the activity is constructed, so a changed preference only affects screens
     * opened afterwards.
     */
    val useCustomFont = PrefsHolder.prefs.getBoolean(PreferenceKey.CUSTOM_FONT.key, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.statusBarColor = ContextCompat.getColor(this, R.color.black)
        setContentView(R.layout.activity_card)
        // The card extra must be present; the non-null assertion throws if it is missing.
        card = intent.getParcelableExtra(getCardExtraKey())!!
        forceEnglish = intent.getBooleanExtra(getForceEnglishExtraKey(), false)
        FirebaseCrashlytics.getInstance().log("CardActivity - open - ${card.id} - $forceEnglish")
        val toolbar = findViewById<Toolbar>(R.id.cardToolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        setupViews()
        // Read-then-write counter of card openings, for example a stored 4 becomes 5; it also
        // counts every re-run of onCreate, such as a recreation of the activity.
        val cardOpenCount = PrefsHolder.prefs.getInt(PreferenceKey.CARD_OPEN.key, 0) + 1
        PrefsHolder.putPreference(PreferenceKey.CARD_OPEN, cardOpenCount)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.card_menu, menu)
        // The English item is hidden in any of three cases: the screen is already in English, the
        // app language has no translation, or the card has no effects to translate.
        if (forceEnglish || !CardRepository.isTranslatedLanguage() || card.effects == null) {
            menu.findItem(R.id.action_english).isVisible = false
        }
        val actionItem = menu.findItem(R.id.action_comments).actionView
        // The badge lives inside the custom action view of the comments item and is kept here so
        // the resume subscription can write into it.
        commentCountView = actionItem?.findViewById<View>(R.id.comment_size) as TextView
        // Taps on the custom action view go through this listener, while the matching branch in
        // onOptionsItemSelected handles ordinary item selection; both paths open the same comments
        // screen.
        actionItem?.setOnClickListener {
            FirebaseCrashlytics.getInstance().log("CardActivity - open comments")
            ContextCompat.startActivity(this, CommentsActivity.createLaunchIntent(this, card), null)
        }
        // The extra-info item is switched on only for cards that carry extra info.
        if (card.extraInfo != null) {
            menu.findItem(R.id.action_extra).isVisible = true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_comments -> {
                FirebaseCrashlytics.getInstance().log("CardActivity - open comments")
                ContextCompat.startActivity(this, CommentsActivity.createLaunchIntent(this, card), null)
                return true
            }
            R.id.action_english -> {
                FirebaseCrashlytics.getInstance().log("CardActivity - open in english")
                // Finishing before the relaunch removes the translated copy from the back stack,
                // so Back from the English copy skips it.
                finish()
                ContextCompat.startActivity(this, createIntent(this, card, true), null)
                return true
            }
            R.id.action_extra -> {
                // Passes the screen's own flag, so an English screen also opens the dialog in
                // English.
                showExtraInfo(forceEnglish)
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Holds the live comment-count subscription between onResume and onPause.
     */
    private var commentCountSubscription: Disposable? = null

    override fun onResume() {
        super.onResume()
        // Re-run on every resume and ended on pause; updates are ignored while the menu has not
        // been created yet.
        commentCountSubscription = CardRepository.observeCommentCount(card.id).subscribe { count ->
            commentCountView?.let { updateCommentCount(count, it) }
        }
    }

    override fun onPause() {
        super.onPause()
        // Ends updates while the screen is not in the foreground; onResume subscribes again.
        commentCountSubscription?.dispose()
    }

    private fun setCommentCountText(count: Long, sizeTextView: TextView) {
        // Zero hides the badge, 1 to 9 are shown as the number, and anything above 9 is capped, so
        // 12 shows "9+".
        if (count == 0L) {
            sizeTextView.visibility = View.GONE
        } else {
            sizeTextView.visibility = View.VISIBLE
            sizeTextView.text = if (count > 9L) "9+" else "$count"
        }
    }

    /**
     * The repository stream has no observeOn, so counts may arrive off the main thread;
     * runOnUiThread moves the view change onto it, or runs it directly if already there.
     */
    fun updateCommentCount(count: Long, sizeTextView: TextView) {
        runOnUiThread {
            setCommentCountText(count, sizeTextView)
        }
    }

    /**
     * The dialog text is the pair's first value. In a translated language without forced English,
     * a button cancels this dialog and calls the method again with true to reopen it in English.
     * When the pair's second value is false, a translation alert is shown as well.
     */
    fun showExtraInfo(forceEnglish: Boolean) {
        FirebaseCrashlytics.getInstance().log("CardActivity - open extra info")
        CardRepository.translateCard(card, forceEnglish).subscribe { translationCard ->
            val infoView = layoutInflater.inflate(R.layout.dialog_extra_info, null)
            infoView.findViewById<AppCompatTextView>(R.id.title).text = getText(R.string.card_extra_info)
            infoView.findViewById<AppCompatTextView>(R.id.text).text = translationCard?.first
            val builder = AlertDialog.Builder(this)
                .setView(infoView)
            if (CardRepository.isTranslatedLanguage() && !forceEnglish) {
                builder.setPositiveButton(R.string.card_english) { dialog, _ ->
                    dialog.cancel()
                    showExtraInfo(true)
                }
                if (translationCard?.second == false) {
                    val informationTextView = infoView.findViewById<AppCompatTextView>(R.id.dialog_extra_info_translation_alert)
                    informationTextView.visibility = View.VISIBLE
                }
            } else {
                // No button row is added in this branch, so 24dp of bottom padding, converted to
                // pixels, keeps the text off the dialog's edge.
                val sizeInPx = 24.dpToPx(infoView.context).toInt()
                infoView.setPadding(
                    infoView.paddingLeft,
                    infoView.paddingTop,
                    infoView.paddingRight,
                    sizeInPx
                )
            }
            builder.show()
        }
    }

    /**
     * Needs setContentView and the `card` assignment to have run first, because every step looks
     * up views and reads the card.
     */
    private fun setupViews() {
        if (useCustomFont) {
            val typeFace = ResourcesCompat.getFont(this, R.font.boi)
            findViewById<TextView>(R.id.cardTitle).typeface = typeFace
            findViewById<TextView>(R.id.stats_health).typeface = typeFace
            findViewById<TextView>(R.id.stats_dice).typeface = typeFace
            findViewById<TextView>(R.id.stats_damage).typeface = typeFace
            findViewById<TextView>(R.id.steam_staff_reward).typeface = typeFace
            findViewById<TextView>(R.id.card_eternal).typeface = typeFace
        }
        // Image loading
        val icon = ContextCompat.getDrawable(this, card.deck.icon)
        // mutate() gives this drawable its own state, so setting alpha to 50 of 255 does not fade
        // other users of the same icon resource; the returned drawable is the one set on the image
        // view below.
        val iconMutable = icon?.mutate()
        iconMutable?.alpha = 50
        findViewById<AppCompatImageView>(R.id.card_icon_background).setBackgroundColor(ContextCompat.getColor(this, card.deck.color))
        findViewById<AppCompatImageView>(R.id.card_icon_background).setImageDrawable(icon)
        // Glide loads the card picture asynchronously, center-cropped, with a cross-fade once it
        // arrives.
        Glide.with(this).load(CardRepository.getCardImage(card.id)).apply(RequestOptions().centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(findViewById<ImageView>(R.id.cardImage))

        // Card title
        findViewById<FrameLayout>(R.id.cardTitleWrapper).background = makeRoundedCorners(48, 255)
        findViewById<TextView>(R.id.cardTitle).text = card.title
        findViewById<TextView>(R.id.cardTitle).background = makeRoundedCorners(80, 255)

        // Card info
        findViewById<AppCompatImageView>(R.id.card_icon_subtype).setImageResource(card.deck.icon)
        findViewById<AppCompatImageView>(R.id.card_icon_subtype).setColorFilter(ContextCompat.getColor(this, card.deck.color))
        findViewById<TextView>(R.id.cardSubtitle).text = card.getSubtypeText(this)
        findViewById<TextView>(R.id.cardExpansion).text = getString(R.string.card_deck_subtitle, card.deck.getName(this))
        findViewById<TextView>(R.id.cardBox).text = card.box.getName(this)
        findViewById<TextView>(R.id.cardBox).setCompoundDrawablesWithIntrinsicBounds(card.box.icon, 0, 0, 0)

        // Card soul
        getThemeResourceId(R.attr.soul1)
        // A soul of 0 hides the icon, while 1 and 2 pick themed drawables; any other value leaves
        // the layout's default.
        when (card.soul) {
            0 -> findViewById<ImageView>(R.id.soul).visibility = View.GONE
            1 -> findViewById<ImageView>(R.id.soul).setImageResource(getThemeResourceId(R.attr.soul1))
            2 -> findViewById<ImageView>(R.id.soul).setImageResource(getThemeResourceId(R.attr.soul2))
        }
        // Monster and character stats
        if ((card is MonsterCard && (card as MonsterCard).damage != null) || card is CharacterCard) {
            findViewById<Group>(R.id.packStatsGroup).visibility = View.VISIBLE
            // Health
            val healthText = if (card is MonsterCard) (card as MonsterCard).health else (card as CharacterCard).health
            findViewById<TextView>(R.id.stats_health).text = getString(R.string.card_stats_number, healthText)
            // Dice
            if (card is MonsterCard) {
                // Dice values 1 to 5 use one format and 0 or 6 another; any other value, such as 7
                // or -1, falls back to the "X" string with no number.
                val diceText = when ((card as MonsterCard).dice) {
                    1, 2, 3, 4, 5 -> getString(R.string.card_stats_dice_number, (card as MonsterCard).dice)
                    0, 6 -> getString(R.string.card_stats_dice_number_six, (card as MonsterCard).dice)
                    else -> getString(R.string.card_stats_dice_number_x)
                }
                findViewById<TextView>(R.id.stats_dice).text = diceText
            } else {
                // Character cards have no dice, so both the value and its icon are removed.
                findViewById<TextView>(R.id.stats_dice).visibility = View.GONE
                findViewById<ImageView>(R.id.stats_dice_icon).visibility = View.GONE
            }
            // Damage
            if (card is CharacterCard) {
                findViewById<TextView>(R.id.stats_damage).text = getString(R.string.card_stats_number, (card as CharacterCard).damage)
            } else if (card is MonsterCard) {
                // A monster damage of -1 is shown as the "X" string, and any other value is shown
                // as a number, so 2 shows 2.
                val damageText = if ((card as MonsterCard).damage != -1) getString(R.string.card_stats_number, (card as MonsterCard).damage) else getString(R.string.card_stats_number_x)
                findViewById<TextView>(R.id.stats_damage).text = damageText
            }
        }
        // Card effect
        val layoutInflater = LayoutInflater.from(this)
        // With no effects, one "no effects" row is added in the primary text color, and the
        // translation call is skipped.
        if (card.effects == null) {
            val cardEffectLayout = layoutInflater.inflate(R.layout.card_effect_view, findViewById<LinearLayout>(R.id.cardEffectsWrapper), false) as LinearLayout
            cardEffectLayout.findViewById<TextView>(R.id.card_effect_text).setTextColor(currentTheme().primaryTextColor)
            cardEffectLayout.findViewById<TextView>(R.id.card_effect_text).text = getText(R.string.card_no_effects)
            if (useCustomFont)
                cardEffectLayout.findViewById<TextView>(R.id.card_effect_text).typeface = ResourcesCompat.getFont(this, R.font.boi)
            findViewById<LinearLayout>(R.id.cardEffectsWrapper).addView(cardEffectLayout)
        } else {
            // Results are handled on the main thread. The spinner shows on subscribe, and
            // doFinally hides it on success, error or disposal. One row per effect is then
            // appended in the emitted order.
            CardRepository.translateEffects(card.effects!!, forceEnglish)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { findViewById<ProgressBar>(R.id.activity_card_effect_loading).visibility = View.VISIBLE }
                .doFinally { findViewById<ProgressBar>(R.id.activity_card_effect_loading).visibility = View.GONE }
                .subscribe { translatedEffects ->
                    if (CardRepository.isTranslatedLanguage()) {
                        // The alert appears only in a translated language, when the effects still
                        // need translation and English was not forced.
                        if (translatedEffects.needsTranslation() && !forceEnglish) {
                            findViewById<AppCompatTextView>(R.id.activity_card_effect_translation_alert).visibility = View.VISIBLE
                        }
                    }
                    for (effect in translatedEffects) {
                        val cardEffectLayout = layoutInflater.inflate(R.layout.card_effect_view, findViewById<LinearLayout>(R.id.cardEffectsWrapper), false) as LinearLayout
                        cardEffectLayout.findViewById<TextView>(R.id.card_effect_text).text = effect.getTextWithIcons(this)
                        // Effects without a size use MEDIUM; sizes are given in pixels and depend
                        // on whether the custom font is in use.
                        val textSize = effect.textSize
                        if (textSize == null)
                            cardEffectLayout.findViewById<TextView>(R.id.card_effect_text).setTextSize(TypedValue.COMPLEX_UNIT_PX, TextSizeEnum.MEDIUM.getTextSize(this, useCustomFont))
                        else
                            cardEffectLayout.findViewById<TextView>(R.id.card_effect_text).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.getTextSize(this, useCustomFont))
                        // Subtitle effects take the primary text color, and effects flagged with a
                        // line show their divider.
                        if (effect.isSubtitle)
                            cardEffectLayout.findViewById<TextView>(R.id.card_effect_text).setTextColor(currentTheme().primaryTextColor)
                        if (effect.hasLine)
                            cardEffectLayout.findViewById<View>(R.id.card_effect_line).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.cardEffectsWrapper).addView(cardEffectLayout)
                    }
                }
        }
        // Card quantity
        val cardQuantityBase = findViewById<TextView>(R.id.activity_card_quantity_base)
        val cardQuantityGold = findViewById<TextView>(R.id.activity_card_quantity_gold)
        val cardQuantityPlus = findViewById<TextView>(R.id.activity_card_quantity_plus)
        // Each quantity badge appears only when its count is positive; the gold and plus badges
        // also require that their box is not hidden.
        if (card.quantity > 0) {
            cardQuantityBase.text = resources.getString(R.string.card_quantity, card.quantity)
            cardQuantityBase.visibility = View.VISIBLE
        }
        if (!CardRepository.getGoldBoxHidden() && card.quantityGold > 0) {
            cardQuantityGold.text = resources.getString(R.string.card_quantity, card.quantityGold)
            cardQuantityGold.visibility = View.VISIBLE
        }
        if (!CardRepository.getPlusBoxHidden() && card.quantityPlus > 0) {
            cardQuantityPlus.text = resources.getString(R.string.card_quantity, card.quantityPlus)
            cardQuantityPlus.visibility = View.VISIBLE
        }

        // End margin on the last visible quantity
        if (cardQuantityPlus.visibility == View.VISIBLE)
            (cardQuantityPlus.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = 16.dpToPx(cardQuantityPlus.context).toInt()
        else if (cardQuantityGold.visibility == View.VISIBLE)
            (cardQuantityGold.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = 16.dpToPx(cardQuantityGold.context).toInt()
        else if (cardQuantityBase.visibility == View.VISIBLE)
            (cardQuantityBase.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = 16.dpToPx(cardQuantityBase.context).toInt()

        // Box name toasts
        cardQuantityBase.setOnClickListener {
            Toast.makeText(this, R.string.box_base, Toast.LENGTH_LONG).show()
        }
        cardQuantityGold.setOnClickListener {
            Toast.makeText(this, R.string.box_gold, Toast.LENGTH_LONG).show()
        }
        cardQuantityPlus.setOnClickListener {
            Toast.makeText(this, R.string.box_plus, Toast.LENGTH_LONG).show()
        }

        // Card eternal
        if (card.eternal)
            findViewById<TextView>(R.id.card_eternal).visibility = View.VISIBLE

        // Monster reward
        if (card is MonsterCard && (card as MonsterCard).reward != null) {
            // The reward group is shown once the translation emits. A false second value shows the
            // same translation alert that the effects section uses.
            CardRepository.translateMonsterReward(card as MonsterCard, forceEnglish).subscribe {
                findViewById<TextView>(R.id.steam_staff_reward).text = it?.first
                findViewById<Group>(R.id.steamRewardGroup).visibility = View.VISIBLE
                if (!it!!.second)
                    findViewById<AppCompatTextView>(R.id.activity_card_effect_translation_alert).visibility = View.VISIBLE
            }
        }
    }
}
