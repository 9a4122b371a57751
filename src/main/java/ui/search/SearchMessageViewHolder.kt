/*
 * Bare holder for the search list's placeholder rows, which bind nothing.
 */
package ui.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SearchMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
