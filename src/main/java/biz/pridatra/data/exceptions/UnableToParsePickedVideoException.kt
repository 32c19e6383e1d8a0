package biz.pridatra.data.exceptions

/**
 * UnableToParsePicked Video Exception
 * Will be triggered if there is issue with parsing picked Video passed from the React native side
 */
class UnableToParsePickedVideoException :
    IllegalArgumentException("Picked Video passed from the React native Gallery picker did not match the correct format, please check the format and try again!")
