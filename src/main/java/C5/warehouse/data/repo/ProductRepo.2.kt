package C5.warehouse.data.repo

/**
 * Log tag for this repository's messages.
 */
private const val TAG = "ProductRepo"
