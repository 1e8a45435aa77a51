// Stands in for the Flutter local_auth plugin's authentication helper: its prompt info.
package io.flutter.plugins.localauth

class c_2(@JvmField val f: Any?)
