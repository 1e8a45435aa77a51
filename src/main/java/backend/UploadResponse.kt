package backend

/** The backend's answer to an upload. */
class UploadResponse
