/*
 * Supplies an event name that reads "test" by default and throws on any assignment.
 */
package com.zensavel.mobile.utils.clever_tap

interface ABEventFactory {
    var eventName: String
       get() = "test"
       set(value) {
           throw NotImplementedError()
       }

}
