/*
 * Exception with a fixed message asking to log in online once.
 */
package C5.warehouse.data.repo

class OfflineNoCacheException : Exception(
    "Нет соединения. Офлайн-вход не настроен — войдите онлайн хотя бы раз.",
)
