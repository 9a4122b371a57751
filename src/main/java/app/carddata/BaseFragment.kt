package app.carddata

import android.view.View
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    val viewCache = mutableMapOf<Int, View?>()

    open fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * The cached views belong to the destroyed hierarchy, so they are dropped to keep them from
     * being reused after the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
