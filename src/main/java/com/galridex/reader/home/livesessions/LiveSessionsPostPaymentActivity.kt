package com.galridex.reader.home.livesessions

/** After a live session's payment: the session's page, showing its post-payment sheet (show_bottom_sheet, ORDER_ID). */
typealias LiveSessionsPostPaymentActivity = LiveSessionsLandingPageActivity
