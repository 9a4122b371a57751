/*
 * A concrete Card whose constructor supplies every overridden property. Soul, eternal and the
 * three quantities default to zero or false. Being open and parcelized, it can be subclassed and
 * passed between components.
 */
package com.quanovo.boicompanion.objects

import android.annotation.SuppressLint

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
open class GenericCard(
    override val id: String,
    override val title: String,
    override val soul: Int = 0,
    override val eternal: Boolean = false,
    override val subtype: String?,
    override val extraInfo: String?,
    override val deck: Deck,
    override val effects: List<Effect>?,
    override val box: Box,
    override val quantity: Int = 0,
    override val quantityGold: Int = 0,
    override val quantityPlus: Int = 0
) : Card()
