/*
 * Holds one mutable busy flag, false unless the constructor sets it.
 */
package app.scanner

class Scanner(var busy: Boolean = false)
