/*
 * Two-argument String tracker that ignores both values passed in.
 */
package com.zensavel.mobile.fragments

val NoOpEventTracker: (String, String?) -> Unit = { _, _ -> }
