package locking

import android.content.Context
import android.util.Log
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock

/** A lock on a file in the app's files folder, held across processes until [release]. */
class ProcessLock private constructor(private val channel: FileChannel, private val lock: FileLock) {
    fun release() {
        try {
            lock.release()
            channel.close()
        } catch (e: Exception) {
            Log.e(TAG, "Error releasing the lock", e)
        }
    }

    companion object {
        private const val TAG = "ProcessLock"

        /** Blocks until the lock is held; null if the lock file cannot be locked. */
        @JvmStatic
        fun acquire(context: Context): ProcessLock? {
            var channel: FileChannel? = null
            return try {
                channel = RandomAccessFile(File(context.filesDir, "installations.lock"), "rw").channel
                ProcessLock(channel, channel.lock())
            } catch (e: Exception) {
                Log.e(TAG, "Error acquiring the lock", e)
                channel?.close()
                null
            }
        }
    }
}
