/*
 * Per-environment base URLs; each ends with a slash that paths rely on.
 */
package com.jalrono.sdk.analytics

enum class Environment(val baseUrl: String) {
    STAGING("https://staging.travelsdk.example/"),
    PROD("https://www.travelsdk.example/"),
}
