/*
 * Shared keys for the video compression and upload work: temporary file names, video metadata
 * keys, input, output and progress keys, post content fields, the upload response key and the
 * unique work name. Code that writes a value and code that reads it must use the same constant,
 * because a mismatch makes the lookup find nothing.
 */
package biz.pridatra.utils.constants

object WorkerConstants {
    const val TEMP_FILENAME = "temp.mp4"
    const val TEMP_THUMBNAIL = "thumbnail"

    // video metadata
    const val META_WIDTH = "meta_width"
    const val META_HEIGHT = "meta_height"
    const val META_DURATION = "meta_duration"

    // input and output file path
    const val VIDEO_URI = "video_compress_input"
    const val OUTPUT_DATA= "output_data"
    const val Progress= "progress"

    // content
    const val CONTENT = "content"
    const val PRODUCT_TYPE_ID = "product_type_id"
    const val GROUP_ID = "group_id"
    const val BUSINESS_ID = "business_id"
    const val INDUSTRY_ID = "industry_id"
    const val DESCRIPTION = "description"
    const val PRICE = "price"
    const val ORDER_ID = "order_id"
    const val DISPUTE_REASON = "dispute_reason"

    // video response
    const val VIDEO_UPLOAD_RESP = "video_upload_resp"
    const val VIDEO_UNIQUE_WORK = "video-compression-upload-unique-work"
}
