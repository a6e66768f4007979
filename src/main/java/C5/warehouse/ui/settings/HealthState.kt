/*
 * States of a health check: idle, running, succeeded for a host, or failed.
 */
package C5.warehouse.ui.settings

sealed class HealthState {
    object Idle : HealthState()
    object Checking : HealthState()
    data class Ok(val host: String) : HealthState()
    data class Fail(val message: String) : HealthState()
}
