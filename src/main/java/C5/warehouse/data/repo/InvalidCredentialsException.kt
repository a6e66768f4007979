package C5.warehouse.data.repo

/**
 * Raised when the server rejects the login or password (HTTP 401).
 */
class InvalidCredentialsException : Exception(
    "Неверный логин или пароль.",
)
