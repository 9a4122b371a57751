// Stand-in for Firebase Realtime Database: an immutable copy of a node taken at read time.
package com.google.firebase.database

class DataSnapshot internal constructor(val key: String?, private val data: Any?) {
    /** A fresh deep copy on each call, so callers may change it freely. */
    val value: Any? get() = copyNode(data)

    /** Object children ordered by key as Firebase does (integer keys first, numerically); array children keyed "0", "1", ... */
    val children: Iterable<DataSnapshot>
        get() = when (data) {
            is Map<*, *> -> data.keys.map { it as String }
                .sortedWith(compareBy({ it.toLongOrNull() ?: Long.MAX_VALUE }, { it }))
                .map { DataSnapshot(it, data[it]) }
            is List<*> -> data.mapIndexed { i, v -> DataSnapshot("$i", v) }
            else -> emptyList()
        }

    fun child(path: String): DataSnapshot = segments(path).let { DataSnapshot(it.lastOrNull() ?: key, nodeAt(data, it)) }

    fun exists() = data != null
}
