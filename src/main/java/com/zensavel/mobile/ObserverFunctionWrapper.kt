/*
 * Adapts a Kotlin lambda to a lifecycle Observer that passes each value on to it. Equality and
 * hash code come from the wrapped function, so two wrappers around the same lambda compare equal.
 */
package com.zensavel.mobile

import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionWrapper(private val function: (Any?) -> Unit) :
    androidx.lifecycle.Observer<Any?>,
    FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = this.function

    override fun equals(other: Any?): Boolean = other is androidx.lifecycle.Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
