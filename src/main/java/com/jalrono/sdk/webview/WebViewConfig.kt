package com.jalrono.sdk.webview

import android.webkit.WebStorage

/**
 * Web-view wiring for one SDK session.
 *
 * Owns:
 *  - The [WebStorage] instance, created lazily from the given provider.
 *  - An ordered list of [IgWebViewProvider] contributions used to collect the
 *    [IgWebViewHandler]s for a [WebViewFragment].
 */
class WebViewConfig(
    webStorageProvider: () -> WebStorage = { WebStorage.getInstance() }
) {
    // The provider is not called until the first getWebStorage call, and its result is then
    // cached.
    private val webStorageLazy: Lazy<WebStorage> = lazy(webStorageProvider)
    private val providers: MutableList<IgWebViewProvider> = mutableListOf()

    /** Registers another provider to contribute WebView handlers. */
    fun addProvider(provider: IgWebViewProvider) {
        providers.add(provider)
    }

    // Handlers keep provider registration order, then each provider's own order. With no providers
    // this returns an empty list.
    fun collectHandlers(url: String, session: WebViewFragment): List<IgWebViewHandler> =
        providers.map { it.provide(url, session) }.flatten()

    /** Returns the WebStorage instance. */
    fun getWebStorage(): WebStorage = webStorageLazy.value
}
