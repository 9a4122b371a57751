package engine

import defaults.Defaults

/**
 * Holds the card data engine's configuration for the process.
 */
class Manager private constructor() {

    var defaults: Defaults? = null
        private set

    fun configure(defaults: Defaults) {
        this.defaults = defaults
    }

    companion object {
        private val instance = Manager()

        fun getInstance(): Manager = instance
    }
}
