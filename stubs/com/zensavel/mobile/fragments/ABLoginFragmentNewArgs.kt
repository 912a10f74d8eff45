/*
 * What the Navigation Safe Args plugin generates for the login destination's arguments (no Gradle
 * plugin here): isBottom, a boolean defaulting to false. navArgs() finds fromBundle by reflection.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.Boolean
import kotlin.jvm.JvmStatic

public data class ABLoginFragmentNewArgs(
  public val isBottom: Boolean = false,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ABLoginFragmentNewArgs {
      bundle.setClassLoader(ABLoginFragmentNewArgs::class.java.classLoader)
      val __isBottom : Boolean
      if (bundle.containsKey("isBottom")) {
        __isBottom = bundle.getBoolean("isBottom")
      } else {
        __isBottom = false
      }
      return ABLoginFragmentNewArgs(__isBottom)
    }
  }
}
