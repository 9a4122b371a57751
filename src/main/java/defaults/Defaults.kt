package defaults

/**
 * The card data engine's default configuration.
 */
class Defaults private constructor() {
    companion object {
        fun create(): Defaults = Defaults()
    }
}
