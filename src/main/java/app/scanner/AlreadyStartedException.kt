/*
 * A checked exception with no message or cause, known only by its class.
 */
package app.scanner

class AlreadyStartedException : Exception()
