/* Part of the partner SDK stand-in: which SDK server the SDK talks to. */
package com.jalrono.sdk

data class Config(val baseUrl: String, val debug: Boolean = false) {
    companion object {
        @JvmStatic
        fun prodConfig(): Config = Config("https://www.travelsdk.example/", false)
    }
}
