package app.player

/** A decoder's counters; writers lock it while updating. */
interface DecoderStats
