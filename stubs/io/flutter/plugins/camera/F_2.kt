// Stands in for the Flutter camera plugin's second reply of the same shape as B_2.
package io.flutter.plugins.camera

class F_2(a: MutableList<Any?>, b: Reply) : B_2(a, b)
