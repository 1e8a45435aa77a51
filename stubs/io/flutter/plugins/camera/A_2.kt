// Stands in for the Flutter camera plugin's error-type handle.
package io.flutter.plugins.camera

class A_2
