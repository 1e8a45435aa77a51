package loading

/** The data a load was for. */
class LoadData
