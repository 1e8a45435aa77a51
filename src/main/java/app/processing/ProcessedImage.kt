package app.processing

/** An image after processing. */
interface ProcessedImage
