package com.galridex.reader.entities

/** The org's membership: its cover, benefits and the plans (subscriptions) on offer. */
data class MembershipModel(
    val id: String? = null,
    val title: String? = null,
    val coverImageUrl: String? = null,
    val benefits: List<String>? = null,
    val subscriptions: List<Subscription>? = null,
    val currency: String? = null,
    val memV1: Boolean = false,
    val recommendedPlan: String? = null
)

/** One membership plan: its period ("monthly", "quarterly", "yearly"), amount and discount. */
data class Subscription(
    val subscriptionRecurPeriod: String? = null,
    val enabled: Boolean? = null,
    val subscriptionAmount: Double? = null,
    val subscriptionDiscount: Double? = null,
    val subscriptionDiscountedAmount: Double? = null
)
