package util.arraymap

class ArrayMap<T : Any> private constructor(
    private var items: Array<Any?>,
    private var size: Int
) : AbstractArrayMap<T>() {
    /**
     * Starts with 20 slots. ensureCapacity doubles the array when an index falls past its end,
     * or grows it to just hold the index when doubling is not enough.
     */
    constructor() : this(arrayOfNulls(20), 0)

    companion object

    private fun ensureCapacity(index: Int) {
        if (items.size <= index) {
            val newLength = maxOf(items.size * 2, index + 1)
            items = items.copyOf(newLength)
        }
    }

    override fun count() =
        size

    override fun set(index: Int, value: T) {
        ensureCapacity(index)
        // size counts filled slots, so it grows only when a null slot is filled. Overwriting a
        // value keeps it unchanged.
        if (items[index] == null) {
            size = count() + 1
        }
        items[index] = value
    }

    /**
     * An index past the array gives null instead of throwing.
     */
    override fun get(index: Int): T? =
        items.getOrNull(index) as T?

    override fun iterator() = object : AbstractIterator<T>() {
        // Serves as current index
        private var index = -1
        override fun computeNext() {
            // Skips null slots, so values come out in ascending index order.
            while (++index < items.size && items[index] == null) {
            }
            if (index >= items.size) {
                done()
            } else {
                setNext(items[index] as T)
            }
        }
    }
}
