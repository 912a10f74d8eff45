/*
 * Captures List<ABConditions> as a full generic type through a Guava TypeToken subclass.
 */
package com.zensavel.mobile.fragments

import com.zensavel.mobile.datamodel.ABConditions
import com.google.common.reflect.TypeToken

class ConditionsListType : TypeToken<List<ABConditions>>() {}
