/*
 * Wraps a data source's input, and EMPTY carries Unit for sources that need no input.
 */
package biz.pridatra.data.datasource

data class DataSourceParams<T>(
    val data:T
){
    companion object{
        val EMPTY = DataSourceParams(data = Unit)
    }
}
