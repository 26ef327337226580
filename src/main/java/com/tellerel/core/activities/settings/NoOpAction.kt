/*
 * Shared zero-argument callback that does nothing, used as a dialog's cancel action.
 */
package com.tellerel.core.activities.settings

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
