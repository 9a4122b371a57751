// Stand-in for Firebase Realtime Database: one in-memory JSON tree per process, loaded lazily from a seed file.
package com.google.firebase.database

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File

class FirebaseDatabase private constructor() {
    internal var persistenceEnabled = false
    private var loaded = false
    private var root: Any? = null

    val reference: DatabaseReference get() = DatabaseReference(this, emptyList())

    /**
     * Only stores the flag, unlike Firebase, which persists data to disk and throws if this is
     * called after the database is in use.
     */
    fun setPersistenceEnabled(enabled: Boolean) {
        persistenceEnabled = enabled
    }

    @Synchronized
    internal fun read(path: List<String>): Any? = copyNode(nodeAt(tree(), path))

    /** Applies all changes at once; each replaces the node at its path (null deletes it). */
    @Synchronized
    internal fun write(changes: List<Pair<List<String>, Any?>>) {
        var r = tree()
        for ((path, value) in changes) r = put(r, path, value)
        root = r
    }

    private fun tree(): Any? {
        if (!loaded) {
            loaded = true
            // The tree comes from this local file, or starts empty, instead of from a server;
            // writes stay in memory and are lost when the process ends.
            val seed = File(System.getProperty("firebase.database.seed", "stubs/seed/database.json"))
            if (seed.isFile) root = fromJson(JsonParser.parseString(seed.readText()))
            else Log.w("FirebaseDatabase", "no seed file at ${seed.absolutePath}, starting empty")
        }
        return root
    }

    private fun put(node: Any?, path: List<String>, value: Any?): Any? {
        if (path.isEmpty()) return value
        val map = when (node) {
            is Map<*, *> -> @Suppress("UNCHECKED_CAST") (node as HashMap<String, Any?>)
            is List<*> -> HashMap<String, Any?>().also { m -> node.forEachIndexed { i, v -> if (v != null) m["$i"] = v } }
            else -> HashMap()
        }
        val child = put(map[path[0]], path.drop(1), value)
        if (child == null) map.remove(path[0]) else map[path[0]] = child
        return map.ifEmpty { null }
    }

    companion object {
        private val instance = FirebaseDatabase()

        fun getInstance(): FirebaseDatabase = instance
    }
}

private val gson = Gson()

internal fun segments(path: String) = path.split('/').filter { it.isNotEmpty() }

internal fun nodeAt(node: Any?, path: List<String>): Any? = path.fold(node) { n, key ->
    when (n) {
        is Map<*, *> -> n[key]
        is List<*> -> key.toIntOrNull()?.let { n.getOrNull(it) }
        else -> null
    }
}

internal fun copyNode(node: Any?): Any? = when (node) {
    is Map<*, *> -> HashMap<String, Any?>().also { m -> node.forEach { (k, v) -> m[k as String] = copyNode(v) } }
    is List<*> -> node.mapTo(ArrayList()) { copyNode(it) }
    else -> node
}

/** Converts any value the way Firebase stores it: maps, lists, Long, Double, Boolean, String. */
internal fun toNode(value: Any?): Any? = fromJson(gson.toJsonTree(value))

internal fun fromJson(e: JsonElement): Any? = when {
    e.isJsonObject -> HashMap<String, Any?>().apply {
        for ((k, v) in e.asJsonObject.entrySet()) fromJson(v)?.let { put(k, it) }
    }.ifEmpty { null }
    e.isJsonArray -> e.asJsonArray.mapTo(ArrayList<Any?>()) { fromJson(it) }
    e.isJsonPrimitive -> e.asJsonPrimitive.let { p ->
        when {
            p.isBoolean -> p.asBoolean
            p.isString -> p.asString
            else -> p.asString.toLongOrNull() ?: p.asDouble.let { d -> if (d % 1.0 == 0.0 && Math.abs(d) < 9e18) d.toLong() else d }
        }
    }
    else -> null
}
