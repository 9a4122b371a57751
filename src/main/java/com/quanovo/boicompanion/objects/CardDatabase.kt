/*
 * Holds the full card catalogue as six category lists, plus update metadata and nested translation
 * maps, and carries it between Android components through a Parcel. writeToParcel writes each list
 * as a count followed by its cards, then the two longs, then the translation maps as
 * count-prefixed nested entries. createFromParcel must read those same pieces in the same order.
 * getCardList flattens the six lists, and getEffectsHashMap walks that flat list to build a
 * hash-to-text lookup. getFilteredCardbase reads box preferences to produce a reduced copy.
 */
package com.quanovo.boicompanion.objects

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.carddata.PrefsHolder
import app.util.hashString

@SuppressLint("ParcelCreator")
data class CardDatabase(
    val characters: List<Card>,
    val starting_items: List<Card>,
    val bonus_souls: List<Card>,
    val monsters: List<Card>,
    val loot: List<Card>,
    val treasures: List<Card>,
    val lastUpdate: Long = 0,
    val effectsSize: Long = 0,
    val translations: HashMap<String, HashMap<String, HashMap<String, String>>>
) : Parcelable {
    private var cardList: List<Card> = emptyList()

    /**
     * Builds a new ArrayList on every call, in the fixed order characters, starting items, bonus
     * souls, monsters, loot, treasures. It reads the six constructor lists, not the cardList
     * field.
     */
    fun getCardList(): List<Card> {
        val list = ArrayList<Card>()
        list.addAll(this.characters)
        list.addAll(this.starting_items)
        list.addAll(this.bonus_souls)
        list.addAll(this.monsters)
        list.addAll(this.loot)
        list.addAll(this.treasures)
        return list
    }

    fun setCardList(cardList: List<Card>) {
        this.cardList = cardList
    }

    // Maps the hash of every translatable text (effects, monster rewards, extra info) to the text itself
    fun getEffectsHashMap(): HashMap<String, Any> {
        // Groups effect texts by their text, so a text shared by several cards ends up as one key.
        // The card id lists are collected, but only the keys reach the result.
        val originalList = HashMap<String, MutableList<String>>()
        val bonusRewards = HashMap<String, Any>()
        val extraInfo = HashMap<String, String>()
        getCardList().forEach { card ->
            card.effects?.forEach { effect ->
                if (!effect.skipTranslation) {
                    // For example, two cards with ids a and b that both carry the effect text
                    // "Draw 1" give one entry, "Draw 1" mapped to [a, b].
                    if (originalList[effect.text] != null) originalList[effect.text]!!.add(card.id)
                    else originalList[effect.text] = mutableListOf(card.id)
                }
            }
            // Only monster cards contribute rewards, and only when they have a reward and
            // skipRewardTranslation is false.
            if (card is MonsterCard && card.reward != null && !card.skipRewardTranslation) {
                bonusRewards[card.reward.hashString().toString()] = card.reward
            }
            if (card.extraInfo != null) {
                extraInfo[card.extraInfo!!.hashString().toString()] = card.extraInfo!!
            }
        }
        // Merges effects first, then rewards, then extra info, all keyed by the hashString of the
        // text. A key found in more than one source keeps the value put last.
        val t = HashMap<String, Any>()
        originalList.entries.forEach {
            t[it.key.hashString().toString()] = it.key
        }
        bonusRewards.entries.forEach {
            t[it.key] = it.value
        }
        extraInfo.entries.forEach {
            t[it.key] = it.value
        }
        return t
    }

    // Drops the cards of every box that is switched on in the preferences
    fun getFilteredCardbase(): CardDatabase {
        // Collects each Box whose boolean preference is true. A preference that was never set
        // counts as false, so that box's cards are kept.
        val filteredBoxes = arrayListOf<Box>()
        Box.values().forEach { b ->
            if (PrefsHolder.prefs.getBoolean(b.preferenceKey.key, false))
                filteredBoxes.add(b)
        }
        // When no box is switched on, the same instance is returned, with its translations and
        // metadata intact.
        if (filteredBoxes.isEmpty()) return this
        val chars = this.characters.filter { !filteredBoxes.contains(it.box) }
        val bs = this.bonus_souls.filter { !filteredBoxes.contains(it.box) }
        val l = this.loot.filter { !filteredBoxes.contains(it.box) }
        val m = this.monsters.filter { !filteredBoxes.contains(it.box) }
        val st = this.starting_items.filter { !filteredBoxes.contains(it.box) }
        val t = this.treasures.filter { !filteredBoxes.contains(it.box) }
        // The copy gets lastUpdate and effectsSize of 0 and an empty translation map. Starting
        // items go second to match the constructor's parameter order.
        return CardDatabase(chars, st, bs, m, l, t, translations = hashMapOf())
    }

    companion object CREATOR : Parcelable.Creator<CardDatabase> {
        override fun createFromParcel(parcel: Parcel): CardDatabase {
            // Reads must mirror writeToParcel exactly: six count-prefixed lists in the order
            // characters, starting items, bonus souls, monsters, loot, treasures. Changing the
            // order on one side only misaligns every later read.
            val plen = parcel.readInt()
            val c = ArrayList<Card>()
            for (i in 0 until plen) {
                // Uses this class's loader so the concrete Card type stored by writeParcelable can
                // be resolved.
                c.add(parcel.readParcelable<Card>(CardDatabase::class.java.classLoader)!!)
            }
            val slen = parcel.readInt()
            val st = ArrayList<Card>()
            for (i in 0 until slen) {
                st.add(parcel.readParcelable<Card>(CardDatabase::class.java.classLoader)!!)
            }
            val blen = parcel.readInt()
            val bs = ArrayList<Card>()
            for (i in 0 until blen) {
                bs.add(parcel.readParcelable<Card>(CardDatabase::class.java.classLoader)!!)
            }
            val mlen = parcel.readInt()
            val m = ArrayList<Card>()
            for (i in 0 until mlen) {
                m.add(parcel.readParcelable<Card>(CardDatabase::class.java.classLoader)!!)
            }
            val llen = parcel.readInt()
            val l = ArrayList<Card>()
            for (i in 0 until llen) {
                l.add(parcel.readParcelable<Card>(CardDatabase::class.java.classLoader)!!)
            }
            val tlen = parcel.readInt()
            val t = ArrayList<Card>()
            for (i in 0 until tlen) {
                t.add(parcel.readParcelable<Card>(CardDatabase::class.java.classLoader)!!)
            }
            val lu = parcel.readLong()
            val esize = parcel.readLong()
            // Translations are read as an outer count, then for each key its inner count, then for
            // each inner key a count of string pairs. For example, {"fr":{"x":{"a":"b"}}} is read
            // as 1, "fr", 1, "x", 1, "a", "b".
            val trlen = parcel.readInt()
            val h = HashMap<String, HashMap<String, HashMap<String, String>>>(trlen)
            for (i in 0 until trlen) {
                val k = parcel.readString()!!
                val vlen = parcel.readInt()
                val v = HashMap<String, HashMap<String, String>>(vlen)
                for (j in 0 until vlen) {
                    val kk = parcel.readString()!!
                    val vvlen = parcel.readInt()
                    val vv = HashMap<String, String>(vvlen)
                    for (l in 0 until vvlen) {
                        vv[parcel.readString()!!] = parcel.readString()!!
                    }
                    v[kk] = vv
                }
                h[k] = v
            }
            // Named arguments let this list order differ from the constructor's order without the
            // lists being swapped.
            return CardDatabase(
                characters = c,
                bonus_souls = bs,
                starting_items = st,
                monsters = m,
                loot = l,
                treasures = t,
                lastUpdate = lu,
                effectsSize = esize,
                translations = h
            )
        }

        override fun newArray(size: Int): Array<CardDatabase?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each list is preceded by its size so createFromParcel knows how many parcelables to read
        // back.
        out.writeInt(this.characters.size)
        for (char in this.characters) {
            out.writeParcelable(char, flags)
        }
        out.writeInt(this.starting_items.size)
        for (item in this.starting_items) {
            out.writeParcelable(item, flags)
        }
        out.writeInt(this.bonus_souls.size)
        for (soul in this.bonus_souls) {
            out.writeParcelable(soul, flags)
        }
        out.writeInt(this.monsters.size)
        for (m in this.monsters) {
            out.writeParcelable(m, flags)
        }
        out.writeInt(this.loot.size)
        for (l in this.loot) {
            out.writeParcelable(l, flags)
        }
        out.writeInt(this.treasures.size)
        for (t in this.treasures) {
            out.writeParcelable(t, flags)
        }
        // The two longs sit between the card lists and the translation maps, which is the position
        // where createFromParcel reads them.
        out.writeLong(this.lastUpdate)
        out.writeLong(this.effectsSize)
        out.writeInt(this.translations.size)
        // Writes each level as its size followed by its entries, so every string pair can be read
        // back without separators.
        for ((k, v) in this.translations.entries) {
            out.writeString(k)
            out.writeInt(v.size)
            for ((kk, vv) in v.entries) {
                out.writeString(kk)
                out.writeInt(vv.size)
                for ((kkk, vvv) in vv) {
                    out.writeString(kkk)
                    out.writeString(vvv)
                }
            }
        }
    }
}
