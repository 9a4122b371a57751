/*
 * Shows the rules screen, whose three buttons open a video or one of two web pages. onCreateView
 * inflates the layout, onViewCreated wires the buttons through the cached-view lookup, and
 * onDestroyView clears that cache so it holds no views after the view is gone. Each handler logs a
 * Crashlytics breadcrumb before acting, so crash reports show which button was used last.
 */
package ui.rules

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quanovo.boicompanion.R
import app.carddata.BaseFragment
import app.util.openUrlInCustomTab

class RulesFragment : BaseFragment() {

    companion object {
        fun create() = RulesFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_rules, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findCachedView<Button>(R.id.video_button).setOnClickListener { openVideo() }
        findCachedView<Button>(R.id.comprehensive_rules_button).setOnClickListener { openComprehensiveRules() }
        findCachedView<Button>(R.id.rulebook_button).setOnClickListener { openRulebookPage() }
    }

    private fun openVideo() {
        FirebaseCrashlytics.getInstance().log("RulesFragment - open video")
        openYoutubeVideo("ya2iujUGP-E")
    }

    private fun openRulebookPage() {
        FirebaseCrashlytics.getInstance().log("RulesFragment - open page")
        // With no context, because the fragment is detached, the safe call skips opening the page
        // and nothing happens.
        context?.openUrlInCustomTab("http://pop-life.com/foursouls/rule-book.php")
    }

    private fun openComprehensiveRules() {
        FirebaseCrashlytics.getInstance().log("RulesFragment - open comprehensive page")
        context?.openUrlInCustomTab("https://drive.google.com/file/d/1U1lmMI-fE2S17sB4z3MyHLaD_lXu4cs6/view")
    }

    /**
     * Tries the YouTube app scheme first; when no activity handles it, startActivity throws
     * ActivityNotFoundException and the same video id opens as a web watch URL instead.
     */
    private fun openYoutubeVideo(id: String) {
        val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$id"))
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=$id"))
        try {
            startActivity(appIntent)
        } catch (ex: ActivityNotFoundException) {
            startActivity(webIntent)
        }
    }
}
