/*
 * Declares an empty service interface with no calls, and NetworkModule provides no instance of it.
 */
package biz.pridatra.data.service

interface ViewsService
