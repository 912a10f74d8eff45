/*
 * Instances are callable as suspend functions; each call runs showProgress on the held fragment.
 */
package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

class ObserverBranch6FirstCoroutine(private val arg_this: ABProfileDetailFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        arg_this.showProgress()
    }


}
