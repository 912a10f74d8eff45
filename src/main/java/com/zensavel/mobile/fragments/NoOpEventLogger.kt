/*
 * Two-argument String logger that discards both values it receives.
 */
package com.zensavel.mobile.fragments

val NoOpEventLogger: (String, String?) -> Unit = { _, _ -> }
