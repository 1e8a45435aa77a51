package listener

/** Playback counters. */
class Counters
