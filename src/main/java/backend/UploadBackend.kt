package backend

/** The backend uploads go to. */
class UploadBackend
