/*
 * Callback interface that receives a Remote Config instance and its fetch task, either of which
 * may be null.
 */
package com.zensavel.mobile.utils

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

interface FirebaseConfigCallback {
    fun onConfigFetchComplete(config: FirebaseRemoteConfig?, task: Task<Boolean>?)
}
