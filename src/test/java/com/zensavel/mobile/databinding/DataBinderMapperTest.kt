/*
 * Checks that the data-binding mapper turns each layout id into the expected binding class,
 * including the bindings of included layouts. It also checks that the mapper refuses a root view
 * whose tag names a different layout. Layouts are inflated through DataBindingUtil, which asks the
 * mapper for the binding, so a wrong mapping shows up here as a wrong class.
 */
package com.zensavel.mobile.databinding

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import com.app.abhibus.R
import com.zensavel.mobile.DataBinderMapperImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class DataBinderMapperTest {
    /**
     * The layouts resolve AppCompat theme attributes, so inflation runs under an AppCompat theme
     * wrapped around the application context.
     */
    private val context: Context = ContextThemeWrapper(
        ApplicationProvider.getApplicationContext<Context>(), androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar
    )

    /**
     * With a null parent and attach false, this returns the binding of a detached root, or null
     * when the layout has no binding.
     */
    private fun inflate(layout: Int): ViewDataBinding? =
        DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, false)

    @Test
    fun dataBoundLayoutsInflateToTheBindingsTheMapperNames() {
        assertTrue(inflate(R.layout.common_help_center_layout) is ClickableCardBinding)
        val offers = inflate(R.layout.fragment_aboffers)
        assertTrue(offers is OffersLayoutBinding)
        // An included layout gets its own binding field, so the mapper must also resolve the
        // include's class.
        assertTrue((offers as OffersLayoutBinding).primeErrorScreenBinding is PrimeErrorScreenBinding2)
        val trip = inflate(R.layout.activity_trips_details)
        assertTrue(trip is TicketDetailsBindingImpl)
        assertTrue((trip as TicketDetailsBindingImpl).mainLayoutBinding is TicketCancellationPolicyBinding)
        assertTrue(inflate(R.layout.activity_confirmation_ticket) is ConfirmBookingBinding)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aKnownLayoutWhoseRootCarriesAnotherTagIsRejected() {
        // The tag names a layout other than the one passed below, so getDataBinder must throw
        // rather than bind the wrong class.
        val view = View(context).apply { tag = "layout/fragment_abmain_0" }
        DataBinderMapperImpl().getDataBinder(null, view, R.layout.fragment_abmenu)
    }
}
