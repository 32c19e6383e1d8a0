/*
 * Set of user-facing notice strings that each language object must supply; Locales returns one of
 * them.
 */
package biz.pridatra.domain.locales

interface Keys {
    /**
     * Post Related
     */
    val postCreated: String

    val postWasCreatedSuccessFully: String


    /**
     * Video Related
     */

    val videoIsBeingUploaded: String
    val videoUpload: String
    val videoUploadSuccess: String
}
