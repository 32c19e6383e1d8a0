/*
 * Hindi texts in Devanagari script for the same post and video notices, chosen when the stored
 * locale is hi.
 */
package biz.pridatra.domain.locales

internal object Hindi : Keys {
    override val postCreated: String = "पोस्ट बनाई गई"
    override val postWasCreatedSuccessFully: String = "पोस्ट सफलतापूर्वक बनाई गई"
    override val videoIsBeingUploaded: String = "वीडियो अपलोड किया जा रहा है"
    override val videoUpload = "वीडियो अपलोड"
    override val videoUploadSuccess = "वीडियो अपलोड सफल"
}
