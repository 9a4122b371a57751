/*
 * A parcelable pair of an effect's text and its textId, passable between components.
 */
package com.quanovo.boicompanion.objects

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class EffectTranslation(
    var text: String,
    val textId: String
) : Parcelable
