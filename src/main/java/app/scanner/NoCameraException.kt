/*
 * A checked exception without message or cause, recognized solely by class.
 */
package app.scanner

class NoCameraException : Exception()
