/*
 * Shared Function0 callback that does nothing when invoked.
 */
package com.zensavel.mobile.fragments

val EmptyAction: Function0<Unit> = {}
