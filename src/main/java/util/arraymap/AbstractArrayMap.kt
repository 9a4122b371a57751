package util.arraymap

/**
 * A map from small int indices to values, iterated in index order.
 */
abstract class AbstractArrayMap<T : Any> : Iterable<T> {
    abstract fun count(): Int

    abstract operator fun set(index: Int, value: T)

    abstract operator fun get(index: Int): T?
}
