/*
 * Posts every status, null included, to viewModel.postStatusLive from any thread.
 */
package com.zensavel.mobile.viewmodels

internal class PostStringCallback(private val viewModel: MainViewModel) : (String?) -> Unit {
    override fun invoke(status: String?) {
        viewModel.postStatusLive.postValue(status)
    }
}
