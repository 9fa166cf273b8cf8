package com.renrarix.saas.data.model.bean

/**
 * One page of a list: the items (list), the page number (1-based), page size, total count and
 * page count.
 */
data class ApiPagerResponse<out T>(
    val list: T,
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val pages: Int
) {
    /**
     * Any payload that is not a Collection, null included, counts as empty.
     */
    fun isEmpty(): Boolean = (list as? Collection<*>)?.isEmpty() ?: true

    /**
     * pageNum 3 with pages 3 gives false.
     */
    fun hasMore(): Boolean = pageNum < pages
}
