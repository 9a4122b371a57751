/*
 * Runs the card search screen. onViewCreated subscribes to the repository's filtered card
 * database, and each emission builds a fresh SearchResultAdapter over its card list and wires the
 * toolbar in setupViews. Typing reaches the fragment as a TextWatcher: afterTextChanged toggles
 * the clear button and passes the text through onQueryChanged to the adapter's filter. The search
 * input gets focus and the soft keyboard when the view is created, the subscription is disposed in
 * onStop, and the view cache is cleared in onDestroyView.
 */
package ui.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanovo.boicompanion.R
import app.carddata.BaseFragment
import app.carddata.CardRepository
import com.quanovo.boicompanion.objects.CardDatabase
import com.quanovo.boicompanion.ui.home.camera.CameraActivity
import io.reactivex.disposables.Disposable

class SearchResultFragment : BaseFragment(), TextWatcher {
    private var adapter: SearchResultAdapter? = null
    private var searchSubscription: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_search_result, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the repository returns no observable, nothing subscribes, adapter stays null and
        // typed queries are ignored.
        searchSubscription = CardRepository.observeFilteredCardbase()?.subscribe { setupViews(it) }
        findCachedView<View>(R.id.search_toolbar_layout).findViewById<EditText>(R.id.search_input).requestFocus()
        getInputMethodManager().showSoftInput(findCachedView<View>(R.id.search_toolbar_layout).findViewById<EditText>(R.id.search_input), InputMethodManager.SHOW_IMPLICIT)
        findCachedView<View>(R.id.search_toolbar_layout).findViewById<ImageButton>(R.id.clear_search_text_button).setOnClickListener(this::clearSearchText)
    }

    override fun onStop() {
        super.onStop()
        // Stops database emissions from rebuilding the list once the fragment stops.
        searchSubscription?.dispose()
    }

    /**
     * Runs on every emission and replaces the adapter, so any earlier filter result is dropped
     * until the text next changes.
     */
    private fun setupViews(database: CardDatabase) {
        adapter = SearchResultAdapter(database.getCardList())
        findCachedView<RecyclerView>(R.id.search_result_list).layoutManager = LinearLayoutManager(context)
        findCachedView<RecyclerView>(R.id.search_result_list).adapter = adapter
        findCachedView<LinearLayout>(R.id.back_button).setOnClickListener(this::navigateBack)
        findCachedView<View>(R.id.search_toolbar_layout).findViewById<ImageButton>(R.id.camera_button).setOnClickListener(this::openCamera)
        findCachedView<View>(R.id.search_toolbar_layout).findViewById<EditText>(R.id.search_input).addTextChangedListener(this)
        findCachedView<View>(R.id.search_toolbar_layout).findViewById<EditText>(R.id.search_input).isCursorVisible = true
        findCachedView<View>(R.id.search_toolbar_layout).findViewById<ImageView>(R.id.back_arrow_button).setImageResource(R.drawable.ic_arrow_back_black_24dp)
        findCachedView<View>(R.id.search_toolbar_layout).findViewById<ImageView>(R.id.back_arrow_button).setOnClickListener(this::hideKeyboardAndGoBack)
    }

    private fun navigateBack(view: View) {
        activity?.onBackPressed()
    }

    private fun openCamera(view: View) {
        // Requires the fragment to be attached, since a null activity throws here.
        CameraActivity.requestCameraPermission(activity!!)
    }

    private fun clearSearchText(view: View) {
        // Clearing the text triggers afterTextChanged with an empty string, which hides the clear
        // button and filters with "", so a no-match result shows the empty-state row because the
        // query is blank.
        findCachedView<View>(R.id.search_toolbar_layout).findViewById<EditText>(R.id.search_input).text = null
    }

    /**
     * Must be called while attached: with a null context the cast to the non-null type throws.
     */
    private fun getInputMethodManager() =
        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    override fun afterTextChanged(s: Editable?) {
        // A null Editable returns early, leaving the clear button and the current filter as they
        // are.
        val editText = s ?: return
        // For example, "ab" shows the clear button and "" hides it.
        val visibility = if (editText.isEmpty()) View.GONE else View.VISIBLE
        findCachedView<View>(R.id.search_toolbar_layout).findViewById<ImageButton>(R.id.clear_search_text_button).visibility = visibility
        onQueryChanged(editText.toString())
    }

    /**
     * Required by TextWatcher; all the work happens once the change is complete.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Does nothing until setupViews has created an adapter.
     */
    fun onQueryChanged(query: String) {
        this.adapter?.filter(query)
    }

    private fun hideKeyboardAndGoBack(view: View) {
        // The keyboard is hidden only when some view has focus, since its window token is needed;
        // navigation back happens either way.
        val currentFocus = activity?.currentFocus
        if (currentFocus != null) {
            getInputMethodManager().hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
        activity?.onBackPressed()
    }
}
