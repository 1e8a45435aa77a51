/*
 * Wraps a Future of any result type and adds no behaviour.
 */
package app.task

import java.util.concurrent.Future

class PendingOperation(val future: Future<*>)
