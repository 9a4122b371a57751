/*
 * Gson deserializer that picks a concrete Card subclass by reading the "deck" field of the
 * incoming JSON object, then lets a plain Gson instance fill that class by reflection.
 */
package com.quanovo.boicompanion.ui

import com.quanovo.boicompanion.objects.BonusSoulCard
import com.quanovo.boicompanion.objects.Card
import com.quanovo.boicompanion.objects.CharacterCard
import com.quanovo.boicompanion.objects.GenericCard
import com.quanovo.boicompanion.objects.LootCard
import com.quanovo.boicompanion.objects.MonsterCard
import com.quanovo.boicompanion.objects.StartingItemCard
import com.quanovo.boicompanion.objects.TreasureCard
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class CardDeserializer: JsonDeserializer<Card> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Card {
        // A null element throws on the non-null assertion, and a JSON array or primitive throws
        // when read as an object.
        return if(json!!.asJsonObject.has("deck")) {
            // Matching is exact and case-sensitive, so "Treasure" or an unknown deck such as
            // "room" falls to GenericCard; each branch builds a fresh Gson, which does not reuse
            // this deserializer for nested fields.
            when(json.asJsonObject["deck"].asString){
                "treasure" ->  Gson().fromJson(json, TreasureCard::class.java)
                "loot" ->  Gson().fromJson(json, LootCard::class.java)
                "monster" ->  Gson().fromJson(json, MonsterCard::class.java)
                "starting_item" ->  Gson().fromJson(json, StartingItemCard::class.java)
                "character" ->  Gson().fromJson(json, CharacterCard::class.java)
                "bonus_soul" -> Gson().fromJson(json, BonusSoulCard::class.java)
                else -> Gson().fromJson(json, GenericCard::class.java)
            }
        } else {
            // Objects without a "deck" key are also read as GenericCard.
            Gson().fromJson(json, GenericCard::class.java)
        }
    }
}
