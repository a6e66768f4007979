/*
 * Two-state result distinguishing an online login from an offline one.
 */
package C5.warehouse.data.repo

sealed class LoginResult {
    object Online : LoginResult()
    object Offline : LoginResult()
}
