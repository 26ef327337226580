package com.tellerel.core.fragments.live

/**
 * Shared singleton lambda for places that need a callback but have nothing to do.
 */
object NoOpAction : () -> Unit {
    override fun invoke() { /* no-op */ }
}
