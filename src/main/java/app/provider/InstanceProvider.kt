package app.provider

/** Provides instances. */
interface InstanceProvider
