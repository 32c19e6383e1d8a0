/*
 * A generic contract for a suspending source that turns typed input parameters into a result.
 */
package biz.pridatra.data.datasource

interface DataSource<I,T> {
    suspend fun getData(params: DataSourceParams<I>): T
}
