/*
 * Shows a fixed list of Comment objects in a RecyclerView. Each row is inflated from
 * itemview_comment, and each bind fills in the name, the message, the formatted time and the
 * photo.
 */
package comments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quanovo.boicompanion.R
import org.joda.time.DateTime

class CommentsAdapter(private val context: Context, private val comments: List<Comment>) :
    RecyclerView.Adapter<CommentsAdapter.CommentViewHolder>() {

    /**
     * The holder caches no views, so every bind looks each child up again with findViewById.
     */
    class CommentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        /**
         * attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
         * its layout params.
         */
        return CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.itemview_comment, parent, false))
    }

    override fun getItemCount(): Int {
        return comments.size
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val comment = comments[position]
        holder.itemView.findViewById<TextView>(R.id.comment_username).text = comment.username
        holder.itemView.findViewById<TextView>(R.id.comment_message).text = comment.message
        // A time that is not in milliseconds is shown as it is.
        holder.itemView.findViewById<TextView>(R.id.comment_time).text =
            comment.time.toLongOrNull()?.let { DateTime(it).toString("yyyy-MM-dd HH:mm") } ?: comment.time
        // Glide loads the photo URL into the row's image view asynchronously, tied to the
        // adapter's context.
        Glide.with(context).load(comment.photoUrl).into(holder.itemView.findViewById<ImageView>(R.id.comment_photo))
    }
}
