// Stands in for a Flutter camera plugin callback inside its camera (c_2): the camera it belongs to.
package io.flutter.plugins.camera

class `c_2$a`(@JvmField val `this$0`: c_2)
