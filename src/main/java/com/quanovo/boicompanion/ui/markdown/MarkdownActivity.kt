/*
 * Renders the rules text from CardRepository as markdown in a TextView, loading any linked images
 * over the network. onCreate builds the image loader and rendering configuration, then subscribes
 * to observeRules on the main thread and sets each emitted string as the text's markdown. When the
 * stream completes, the progress bar is hidden and the scroll view shown. The subscription is kept
 * so onDestroy can dispose it.
 */
package com.quanovo.boicompanion.ui.markdown

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import app.carddata.BaseActivity
import app.carddata.CardRepository
import com.quanovo.boicompanion.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import ru.noties.markwon.Markwon
import ru.noties.markwon.SpannableConfiguration
import ru.noties.markwon.il.AsyncDrawableLoader
import ru.noties.markwon.il.NetworkSchemeHandler

class MarkdownActivity : BaseActivity() {

    companion object {}

    private var rulesSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_markdown)

        // Images are fetched through OkHttp on a cached thread pool, so each image load runs off
        // the main thread.
        val imageLoader = AsyncDrawableLoader
            .builder()
            .addSchemeHandler(NetworkSchemeHandler.create(OkHttpClient()))
            .executorService(Executors.newCachedThreadPool())
            .resources(Resources.getSystem())
            .build()

        val config = SpannableConfiguration.builder(this)
            .asyncDrawableLoader(imageLoader)
            .build()

        rulesSubscription = CardRepository.observeRules()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { showContent() }
            .subscribe {
                Markwon.setMarkdown(findViewById<TextView>(R.id.markdown_activity_text), config, it)
            }
    }

    override fun onDestroy() {
        rulesSubscription?.dispose()
        super.onDestroy()
    }

    private fun showContent() {
        findViewById<ProgressBar>(R.id.markdown_activity_loading).visibility = View.GONE
        findViewById<ScrollView>(R.id.markdown_activity_scroll).visibility = View.VISIBLE
    }
}
