/*
 * Hosts the main screen: a vertical RecyclerView filled by MainAdapter once the view exists. The
 * adapter is built with the default isPurchased of false, so the donation section keeps its early
 * sort position.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carddata.BaseFragment
import com.quanovo.boicompanion.R

class MainFragment : BaseFragment() {

    private var adapter: MainAdapter? = null

    companion object {

        fun newInstance(): MainFragment {
            return MainFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts the fragment into options-menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The passed inflater and container are not used; the fragment's own inflater builds the
        // view without attaching it to a parent.
        return layoutInflater.inflate(R.layout.fragment_main, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.fragment_main_recyclerview).layoutManager =
            LinearLayoutManager(context)
        adapter = MainAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.fragment_main_recyclerview).adapter = adapter
    }

}
