/*
 * Instances are callable as suspend functions; each call runs hideProgress on the held fragment.
 */
package com.zensavel.mobile.fragments

import kotlinx.coroutines.CoroutineScope

class ObserverBranch4SecondCoroutine(private val arg_this: ABProfileDetailFragment) {


    suspend operator fun invoke(scope: CoroutineScope) {

        arg_this.hideProgress()
    }

}
