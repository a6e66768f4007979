package C5.warehouse.data.repo

/**
 * Log tag for this file.
 */
private const val TAG = "CellRepo"
