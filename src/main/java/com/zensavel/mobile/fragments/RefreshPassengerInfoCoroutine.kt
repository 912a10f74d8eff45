package com.zensavel.mobile.fragments

/**
 * Runs the view model check unless the fragment's flag is already set, and
 * stores the check's result in that flag.
 */
internal suspend fun refreshPassengerInfoCoroutine(fragment: ABPassengerInfoFragment) {
    // Once the flag is true the check is skipped; a false result lets it run again on the next
    // call.
    if (!fragment.checkCompleted) {
        val v = fragment.viewModel.runCheck(fragment.checkInput)
        fragment.checkCompleted = v
    }
}
