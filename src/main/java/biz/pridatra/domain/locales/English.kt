/*
 * English texts for the post and video notices, also used as the fallback for any unrecognised
 * locale setting.
 */
package biz.pridatra.domain.locales

internal object English : Keys {
    override val postCreated = "Post Created"
    override val postWasCreatedSuccessFully = "Post Created Successfully"
    override val videoIsBeingUploaded: String = "Video is being uploaded"
    override val videoUpload = "Uploading Video"
    override val videoUploadSuccess = "Video Uploaded Successfully"
}
