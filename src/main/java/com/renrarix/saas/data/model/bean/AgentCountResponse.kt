package com.renrarix.saas.data.model.bean

/**
 * Counts for the home page: unread messages and the to-dos waiting for approval, payment and
 * receipt.
 */
data class AgentCountResponse(
    var unreadCount: Int = 0,
    var approveWaitCount: Int = 0,
    var purchaseWaitCount: Int = 0,
    var saleWaitCount: Int = 0
)
