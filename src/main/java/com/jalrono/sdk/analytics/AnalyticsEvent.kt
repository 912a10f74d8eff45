/*
 * Holds one analytics event as a name, string properties and an optional referrer; the factory
 * packs an optional label and numeric value into the properties under fixed keys.
 */
package com.jalrono.sdk.analytics

data class AnalyticsEvent(
    val name: String,
    val properties: Map<String, String> = emptyMap(),
    val referrer: String? = null,
) {
    override fun toString(): String = "Event(name=$name, properties=$properties, referrer=$referrer)"

    companion object Factory {
        fun create(
            action: String,
            label: String? = null,
            referrer: String? = null,
            value: Long? = null,
        ): AnalyticsEvent =
            AnalyticsEvent(
                name = action,
                properties =
                    mutableMapOf<String, String>().also { properties ->
                        if (label != null) {
                            properties["label"] = label
                        }
                        if (value != null) {
                            // The value 42 is stored as the string "42", and a null value adds no
                            // key.
                            properties["value"] = value.toString()
                        }
                    }.toMap(),
                referrer,
            )
    }
}
