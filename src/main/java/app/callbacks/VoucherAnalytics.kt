package app.callbacks

/**
 * The voucher code as analytics events carry it: the typed code without surrounding whitespace.
 */
fun voucherForAnalytics(voucherCode: String): String = voucherCode.trim()
