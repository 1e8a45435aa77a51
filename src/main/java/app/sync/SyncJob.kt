/*
 * A single-method interface whose start takes and returns nothing.
 */
package app.sync

fun interface SyncJob {
    fun start()
}
