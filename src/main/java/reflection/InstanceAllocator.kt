/*
 * Reaches Unsafe by reflection to create objects without running any constructor, so their fields
 * keep their default values.
 */
package reflection

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/** Creates instances without running a constructor (sun.misc.Unsafe.allocateInstance). */
class InstanceAllocator private constructor(private val unsafe: Any, private val allocateInstance: Method) {
    fun allocate(type: Class<*>?): Any? = try {
        allocateInstance.invoke(unsafe, requireNotNull(type) { "No type to allocate" })
    } catch (e: InvocationTargetException) {
        // Rethrows the exception that allocation itself raised, and the reflective wrapper only
        // when it has no cause.
        throw e.cause ?: e
    }

    companion object {
        @JvmField
        val DEFAULT: InstanceAllocator = Class.forName("sun.misc.Unsafe").let { type ->
            val field = type.getDeclaredField("theUnsafe").apply { isAccessible = true }
            // Built when the class is initialized, so any reflection failure here stops the class
            // from loading.
            InstanceAllocator(field.get(null), type.getMethod("allocateInstance", Class::class.java))
        }
    }
}
