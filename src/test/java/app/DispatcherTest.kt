package app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows

/** What the dispatcher tests share: the values their callbacks got, the app's context, and builders. */
abstract class DispatcherTest {
    val got = ArrayList<Any?>()
    val context by lazy { org.robolectric.RuntimeEnvironment.getApplication() }
    fun add(vararg values: Any?) = got.addAll(values)
    fun assertGot(vararg values: Any?) = assertEquals(values.asList(), got)
    inline fun <reified T : Throwable> thrownMessage(noinline block: () -> Unit) = assertThrows(T::class.java, block).message
    fun newApp(name: String) = appcore.AppInstance(context, name, app.options.AppOptions(null, "id", null, null, null, null))

    /** An [I] that adds each call's arguments (or its name) to [got] and returns [result]. */
    inline fun <reified I> fake(result: Any? = null) = I::class.java.let { type ->
        type.cast(java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> got.addAll(args ?: arrayOf(method.name)); result })
    }

    /** A web view API whose channel sends over [messenger] and whose codec adds each message it encodes. */
    fun channelApi(messenger: channels.MessageChannel.Messenger) =
        webview.ProxyApi(object : webview.ProxyRegistrar(messenger) { override fun codec() = fake<app.channel.Codec<Any?>>() })
}
