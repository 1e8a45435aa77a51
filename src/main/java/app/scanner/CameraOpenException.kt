/*
 * A checked exception carrying no message or cause, distinguished only by type.
 */
package app.scanner

class CameraOpenException : Exception()
