/* Part of the partner SDK stand-in: the SDK's own resource ids, pointed at resources this app ships. */
package com.jalrono.sdk

import com.app.abhibus.R

object ColorIds {
    val spinner = R.color.sdk_spinner
    val statusBar = R.color.sdk_status_bar
    val transparentBackground = android.R.color.transparent
}

object LayoutIds {
    val loadableContainer = R.layout.sdk_loadable_container
}

object ViewIds {
    val contentContainer = R.id.sdk_content_container
    val loadingBar = R.id.sdk_loading_bar
    val errorContainer = R.id.sdk_error_container
    val retryButton = R.id.sdk_retry_button
    val goBackButton = R.id.sdk_go_back_button
}

object ThemeRes {
    val defaultBackground = R.style.AppTheme
    val transparentBackground = R.style.AppTheme
}
