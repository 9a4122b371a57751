/*
 * Binds the settings row of a RecyclerView: it shows the stored language, and outside offline mode
 * it wires up a database download button, a language picker dialog and one chip per Box value. A
 * download click fetches the full database, writes it, downloads an exported zip, stores offline
 * mode as true and rebinds the row. The picker keeps a pending choice, may show an info dialog in
 * the chosen locale, then calls changeLanguage, which saves the choice and recreates the activity.
 * A pack chip writes the inverse of its checked state to preferences and also recreates the
 * activity.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.carddata.CardRepository
import app.carddata.PreferenceKey
import app.carddata.PrefsHolder
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quanovo.boicompanion.Application
import com.quanovo.boicompanion.R
import com.quanovo.boicompanion.objects.Box
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import timber.log.Timber

class SettingsItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(activity: Activity) {
        val language =
            PrefsHolder.prefs.getString(PreferenceKey.LANGUAGE_SELECTED.key, "")!!
        var selectedItem = 0
        // A blank stored language leaves selectedItem at 0, the first entry of the language
        // arrays.
        if (language.isNotBlank()) {
            val languages: Array<String> =
                itemView.resources.getStringArray(R.array.language_list_value)
            // indexOf gives -1 when the stored code is missing from language_list_value. For
            // example, a stored "xx" gives -1, which is reset to 0 below.
            selectedItem = languages.indexOf(language)
            if (selectedItem < 0) {
                selectedItem = 0
            }
        }
        // language_list holds display names and language_list_value holds codes at the same
        // indexes. The name at selectedItem fills the subtitle format.
        itemView.findViewById<TextView>(R.id.settingsLanguageSubtitle).text =
            itemView.resources.getString(
                R.string.home_settings_language_subtitle,
                itemView.resources.getStringArray(R.array.language_list)[selectedItem]
            )
        // In offline mode only the download button changes; the language button and pack chips get
        // no setup in that branch.
        if (!CardRepository.isOfflineMode()) {
            itemView.findViewById<ImageButton>(R.id.settingsDownloadButton).setOnClickListener { view ->
                CardRepository.observeFullDatabase()?.doOnSubscribe {
                    // doOnSubscribe runs again on each of the up to three retries. The progress
                    // bar is hidden in doFinally on both success and error.
                    itemView.findViewById<ProgressBar>(R.id.settingsDownloadProgress).visibility = View.VISIBLE
                }?.retry(3)?.observeOn(AndroidSchedulers.mainThread())?.map { cardDatabase ->
                    CardRepository.writeCardDatabase(cardDatabase)
                    // After observeOn, each emitted database is written on the main thread and
                    // then passed on. flatMapSingle then starts one zip download per emission.
                    cardDatabase
                }?.flatMapSingle { CardRepository.downloadExportedZip() }?.doFinally {
                    itemView.findViewById<ProgressBar>(R.id.settingsDownloadProgress).visibility = View.GONE
                }?.subscribe(
                    { response ->
                        PrefsHolder.put(PreferenceKey.OFFLINE_MODE.key, true)
                        // Rebinding checks isOfflineMode again, so the row can switch to the
                        // check-icon branch.
                        bind(activity)
                    },
                    { throwable ->
                        Timber.d(throwable, "SplashScreen error: %s", throwable.message)
                        // The error arrives only after the three retries have failed. Offline mode
                        // is stored as false so the download can be tried again.
                        PrefsHolder.put(PreferenceKey.OFFLINE_MODE.key, false)
                        Toast.makeText(itemView.context, R.string.error_connection, Toast.LENGTH_LONG)
                            .show()
                    }
                )
            }
            // This is shared by both dialogs' listeners and reset to selectedItem on each open. A
            // cancelled dialog therefore leaves the next open starting from the stored language.
            var tempSelectedItem = 0
            itemView.findViewById<Button>(R.id.settingsLanguageButton).setOnClickListener { view ->
                FirebaseCrashlytics.getInstance().log("MainFragment - Settings - language button")
                tempSelectedItem = selectedItem
                val builder: AlertDialog.Builder = AlertDialog.Builder(itemView.context)
                builder.setTitle(R.string.language_dialog_title)
                    .setSingleChoiceItems(
                        R.array.language_list,
                        selectedItem,
                        DialogInterface.OnClickListener { dialog, which ->
                            tempSelectedItem = which
                        })
                    .setPositiveButton(
                        R.string.dialog_positive,
                        DialogInterface.OnClickListener { dialog, which ->
                            if (tempSelectedItem == 0) {
                                // Index 0 changes the language right away with no info dialog. A
                                // non-zero choice equal to the current one does nothing.
                                changeLanguage(tempSelectedItem, activity)
                            } else if (tempSelectedItem != selectedItem) {
                                // Show the info dialog in the chosen language, then restore the current locale
                                val res = itemView.context.resources
                                val conf: Configuration =
                                    itemView.context.resources.configuration
                                val localeBeforeFix: Locale = conf.locale
                                val wantedLocale: Locale = Locale(
                                    res.getStringArray(R.array.language_list_value)[tempSelectedItem]
                                )
                                // The shared Resources configuration is switched so the info
                                // dialog's layout and title resolve in the chosen language.
                                conf.setLocale(wantedLocale)
                                res.updateConfiguration(conf, null)
                                // The builder uses the activity, while the inflater and strings
                                // come from itemView.context.
                                val infoDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity)
                                val inflater: LayoutInflater =
                                    itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                                val view: View =
                                    inflater.inflate(R.layout.language_dialog_info, null)
                                val percentageTextView: TextView =
                                    view.findViewById(R.id.languageDialogPercentageText)
                                // The progress shown is for the chosen language's code, converted
                                // to text.
                                percentageTextView.text = itemView.context.getString(
                                    R.string.language_dialog_percentage_text,
                                    CardRepository.getTranslationProgress(
                                        itemView.resources.getStringArray(R.array.language_list_value)[tempSelectedItem]
                                    ).toString()
                                )
                                val link: TextView = view.findViewById(R.id.languageDialogLinkText)
                                // Without LinkMovementMethod, links in this text would not respond
                                // to taps.
                                link.movementMethod = LinkMovementMethod.getInstance()

                                // The title is read while the chosen locale is still active, so it
                                // comes from that locale's language_list.
                                infoDialogBuilder.setTitle(
                                    itemView.resources.getStringArray(R.array.language_list)[tempSelectedItem].toString()
                                )
                                    .setView(view)
                                    .setPositiveButton(
                                        R.string.dialog_positive,
                                        DialogInterface.OnClickListener { dialog, which ->
                                            PrefsHolder.put(
                                                PreferenceKey.LANGUAGE_ONLY_EFFECTS_SELECTED.key,
                                                view.findViewById<AppCompatCheckBox>(
                                                    R.id.languageDialogOnlyEffectsCheckbox
                                                ).isChecked
                                            )
                                            // tempSelectedItem is read when this button is
                                            // pressed, after the "only effects" checkbox value has
                                            // been stored.
                                            changeLanguage(tempSelectedItem, activity)
                                        })
                                infoDialogBuilder.create().show()
                                // The original locale is restored right after show(); the dialog's
                                // content was already resolved in the chosen locale.
                                conf.setLocale(localeBeforeFix)
                                res.updateConfiguration(conf, null)
                            }
                        })
                builder.create().show()
            }
            // A rebind replaces the chips of the previous bind.
            itemView.findViewById<ChipGroup>(R.id.settingsPackChipGroup).removeAllViews()
            // A chip is checked when the pack's preference is false. For example, a stored true
            // gives an unchecked chip with the visibility-off icon.
            for (box in Box.values()) {
                val chip = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.settings_pack_chip, null) as Chip
                chip.text = box.getName(itemView.context)
                chip.isChecked = !PrefsHolder.prefs.getBoolean(box.preferenceKey.key, false)
                chip.chipIcon = if (chip.isChecked) null else ContextCompat.getDrawable(
                    chip.context, R.drawable.ic_baseline_visibility_off_24
                )
                // This is set on every pass with the same value.
                itemView.findViewById<ChipGroup>(R.id.settingsPackChipGroup).isSelectionRequired = true
                // The listener is attached after isChecked is set, so the initial state neither
                // writes a preference nor recreates the activity.
                chip.setOnCheckedChangeListener { _, isChecked ->
                    PrefsHolder.put(box.preferenceKey.key, !isChecked)
                    chip.chipIcon = if (isChecked) null else ContextCompat.getDrawable(
                        chip.context, R.drawable.ic_baseline_visibility_off_24
                    )
                    // Each toggle stores the inverted value and recreates the whole activity.
                    activity.recreate()
                }
                itemView.findViewById<ChipGroup>(R.id.settingsPackChipGroup).addView(chip)
            }
        } else {
            itemView.findViewById<ImageButton>(R.id.settingsDownloadButton)
                .setImageResource(R.drawable.ic_check_circle_black_24dp)
            // The button keeps any earlier listener but stops taking clicks.
            itemView.findViewById<ImageButton>(R.id.settingsDownloadButton).isClickable = false
        }
    }

    /**
     * Logs the index, shows a toast with the chosen name, stores the chosen code and updates the
     * subtitle. It then recreates the activity and calls Application.loadPreferences.
     */
    private fun changeLanguage(selectedIndex: Int, activity: Activity) {
        FirebaseCrashlytics.getInstance()
            .log("MainFragment - Settings - changeLanguage $selectedIndex")
        Toast.makeText(
            itemView.context,
            itemView.resources.getStringArray(R.array.language_list)[selectedIndex],
            Toast.LENGTH_SHORT
        ).show()
        PrefsHolder.put(
            PreferenceKey.LANGUAGE_SELECTED.key,
            itemView.resources.getStringArray(R.array.language_list_value)[selectedIndex]
        )
        itemView.findViewById<TextView>(R.id.settingsLanguageSubtitle).text =
            itemView.resources.getString(
                R.string.home_settings_language_subtitle,
                itemView.resources.getStringArray(R.array.language_list)[selectedIndex]
            )
        activity.recreate()
        Application.loadPreferences()
    }
}
