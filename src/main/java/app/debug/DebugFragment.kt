/*
 * Debug screen that shows card counts from the repository's card database and offers buttons for
 * debug actions and for browsing each card group. onResume shows the stats at once when a database
 * is already loaded; otherwise it subscribes to the repository and shows them on emission, and
 * onStop disposes that subscription. onViewCreated wires the buttons that need no loaded data.
 * showDatabaseStats fills the text and wires the group buttons, so those buttons act only once
 * stats have been shown.
 */
package app.debug

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.carddata.BaseFragment
import app.carddata.CardRepository
import app.debug.EffectsExporter.exportEffects
import app.debug.ErrorLogger.logError
import app.debug.MissingTranslationsChecker.logMissingTranslations
import app.debug.TranslationsLogger.logDebugTranslations
import app.util.countBaseCards
import app.util.countGoldCards
import com.quanovo.boicompanion.R
import com.quanovo.boicompanion.objects.CardDatabase
import com.quanovo.boicompanion.ui.home.card.CardActivityTest
import com.quanovo.boicompanion.ui.splashscreen.SplashScreen
import io.reactivex.disposables.Disposable

class DebugFragment : BaseFragment() {
    /**
     * Holds only the stats subscription from onResume; subscriptions started by button clicks are
     * not stored here.
     */
    private var subscription: Disposable? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater with no parent, so the view comes back unattached
        // and the fragment system adds it to the container.
        return layoutInflater.inflate(R.layout.fragment_debug, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        if (CardRepository.getDatabase() == null) {
            // Replaced on each resume, ending the one before, and read again in onStop. If
            // observeDatabase returns null, this is set to null and the stats stay empty.
            subscription?.dispose()
            subscription = CardRepository.observeDatabase()?.subscribe {
                showDatabaseStats(it)
            }
        } else {
            // Reads the repository again; the !! relies on the null check above having taken this
            // branch.
            showDatabaseStats(CardRepository.getDatabase()!!)
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops stat updates while hidden; onResume subscribes again on return.
        subscription?.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws from the click handler, where nothing catches it, so the app stops.
        requireView().findViewById<Button>(R.id.crash_button).setOnClickListener { throw RuntimeException("Test Crash") }
        requireView().findViewById<Button>(R.id.btn_fresh_import).setOnClickListener {
            CardRepository.deleteCachedDatabase()
            // finish() only asks the activity to close, so the fragment is still attached and
            // requireContext() below still returns a context.
            activity?.finish()
            val intent = Intent(context, SplashScreen::class.java)
            ContextCompat.startActivity(requireContext(), intent, null)
        }
        requireView().findViewById<Button>(R.id.btn_print_translations_to_logs).setOnClickListener {
            // Each click starts a new subscription and passes what the repository emits to the
            // logger.
            CardRepository.observeImportedTranslations().subscribe { logDebugTranslations(it) }
        }
        requireView().findViewById<Button>(R.id.btnFindMissingTranslations).setOnClickListener {
            // When observeFullDatabase returns null, the ?. call skips subscribing and the click
            // does nothing.
            CardRepository.observeFullDatabase()?.subscribe { cardDatabase ->
                logMissingTranslations(cardDatabase)
            }
        }

        requireView().findViewById<Button>(R.id.btnLoadEffects).setOnClickListener {
            // Errors from the database stream go to logError.
            CardRepository.observeFullDatabase()?.subscribe({ cardDatabase ->
                exportEffects(cardDatabase)
            }, { error ->
                logError(error)
            })
        }
    }

    /**
     * Sums quantityOfExtras over every card: cards with 2 and 0 extras give "extra cards: 2". Each
     * emission calls this again, which rewrites the text and replaces the group button listeners,
     * so they open the newest database's cards.
     */
    private fun showDatabaseStats(database: CardDatabase) {
        var totalExtras = 0
        for (card in database.getCardList()) {
            totalExtras += card.quantityOfExtras
        }
        // Each group line shows that group's base count, then its gold count, e.g. "loot cards: 40
        // | 5".
        requireView().findViewById<TextView>(R.id.textView3).text = "total cards: ${database.getCardList().size}\n" +
            "extra cards: $totalExtras\n" +
            "base cards: ${database.getCardList().countBaseCards()}\n" +
            "gold cards: ${database.getCardList().countGoldCards()}\n" +
            "character cards: ${database.characters.countBaseCards()} | ${database.characters.countGoldCards()}\n" +
            "starting item cards: ${database.starting_items.countBaseCards()} | ${database.starting_items.countGoldCards()}\n" +
            "bonus souls cards: ${database.bonus_souls.countBaseCards()} | ${database.bonus_souls.countGoldCards()}\n" +
            "loot cards: ${database.loot.countBaseCards()} | ${database.loot.countGoldCards()}\n" +
            "monster cards: ${database.monsters.countBaseCards()} | ${database.monsters.countGoldCards()}\n" +
            "treasures cards: ${database.treasures.countBaseCards()} | ${database.treasures.countGoldCards()}\n"
        requireView().findViewById<Button>(R.id.btn_all_cards).setOnClickListener {
            // Only this button passes the whole card list plus the extra arguments 0 and true; the
            // group buttons below pass just their group list.
            ContextCompat.startActivity(requireContext(), CardActivityTest.createIntent(requireContext(), database.getCardList(), 0, true), null)
        }
        requireView().findViewById<Button>(R.id.btn_characters).setOnClickListener {
            ContextCompat.startActivity(requireContext(), CardActivityTest.createIntent(requireContext(), database.characters), null)
        }
        requireView().findViewById<Button>(R.id.btn_start_items).setOnClickListener {
            ContextCompat.startActivity(requireContext(), CardActivityTest.createIntent(requireContext(), database.starting_items), null)
        }
        requireView().findViewById<Button>(R.id.btn_treasures).setOnClickListener {
            ContextCompat.startActivity(requireContext(), CardActivityTest.createIntent(requireContext(), database.treasures), null)
        }
        requireView().findViewById<Button>(R.id.btn_loot).setOnClickListener {
            ContextCompat.startActivity(requireContext(), CardActivityTest.createIntent(requireContext(), database.loot), null)
        }
        requireView().findViewById<Button>(R.id.btn_monsters).setOnClickListener {
            ContextCompat.startActivity(requireContext(), CardActivityTest.createIntent(requireContext(), database.monsters), null)
        }
        requireView().findViewById<Button>(R.id.btn_bonus_souls).setOnClickListener {
            ContextCompat.startActivity(requireContext(), CardActivityTest.createIntent(requireContext(), database.bonus_souls), null)
        }
    }

    companion object {
        fun create(): DebugFragment {
            return DebugFragment()
        }
    }
}
