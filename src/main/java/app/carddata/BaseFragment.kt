package app.carddata

import android.view.View
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    val viewCache = mutableMapOf<Int, View?>()

    /**
     * Looks the view up once in this fragment's view and keeps it until the view is destroyed.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T =
        viewCache.getOrPut(id) { requireView().findViewById(id) } as T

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
