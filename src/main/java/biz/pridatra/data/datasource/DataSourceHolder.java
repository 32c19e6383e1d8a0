/*
 * Declares an empty final class with no fields or methods.
 */
package biz.pridatra.data.datasource;

public final class DataSourceHolder {}
