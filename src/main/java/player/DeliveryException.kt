package player

/** A message's handler failed. */
class DeliveryException(message: String?) : Exception(message)
