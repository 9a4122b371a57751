/*
 * Binds one card row: a deck icon tinted in the deck's colour, the title, the deck name, and a
 * description built from the card's subtype text and box name. Tapping a row logs the card and
 * opens CardActivity for it.
 */
package app.cardlist

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.quanovo.boicompanion.R
import com.quanovo.boicompanion.objects.Card
import com.quanovo.boicompanion.ui.home.card.CardActivity
import kotlinx.android.synthetic.main.itemview_card.view.*

internal class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(card: Card) {
        itemView.img_deck.setImageResource(card.deck.icon)
        itemView.img_deck.setColorFilter(
                ContextCompat.getColor(itemView.context, card.deck.color)
        )
        itemView.card_title.text = card.title
        itemView.card_deck.text = card.deck.getName(itemView.context)
        itemView.card_desc.text = itemView.context.getString(
                R.string.cardlist_effect,
                card.getSubtypeText(itemView.context),
                card.box.getName(itemView.context)
        )
        // The listener is replaced on every bind, so a recycled row always opens the card it
        // currently shows.
        itemView.setOnClickListener {
            FirebaseCrashlytics.getInstance().log("CardListFragment - card - open - ${card.id} ${card.title}")
            ContextCompat.startActivity(
                    itemView.context,
                    CardActivity.createIntent(itemView.context, card),
                    null
            )
        }
    }
}
