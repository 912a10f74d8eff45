/*
 * Function0 callback whose invocation has no effect at all.
 */
package com.zensavel.mobile.fragments

val NoOpCallback: Function0<Unit> = {}
