/*
 * Hindi written in Latin letters mixed with English, chosen for stored locale hi-en; postCreated
 * matches the English text.
 */
package biz.pridatra.domain.locales

internal object Hinglish : Keys {
    override val postCreated: String = "Post Created"
    override val postWasCreatedSuccessFully: String = "Post ban gai successfully"
    override val videoIsBeingUploaded: String = "Video upload kiya ja raha hai"
    override val videoUpload = "Video upload"
    override val videoUploadSuccess = "Video upload Ho gai"
}
