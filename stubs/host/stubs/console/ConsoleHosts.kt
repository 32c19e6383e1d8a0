package stubs.console

/**
 * The host lines of the JS console (stand-ins for hosts other than JS: push delivery, install
 * referrer, update offer, media frames, API servers). Each stand-in adds its entries here.
 */
object ConsoleHosts {
    /** A line starting with a key goes to its handler, with the rest of the line, instead of to a JS module. */
    val lines = linkedMapOf<String, (String) -> Unit>()

    /** Run after each line; each prints what its host served since the last run and says whether it printed. */
    val reports = mutableListOf<() -> Boolean>()
}
