package com.zensavel.mobile.serp

import com.app.abhibus.R
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.adapter.SelectedFilterAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The results screen: the filter drawer's travels list once a chip was removed (a class of its own:
 * each results screen a test leaves open keeps observing the filters the whole app shares).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FilterUntickTest : SerpTestBase() {

    private fun chips(screen: ABSearchBusViewKt): List<String> =
        (screen.binding.selectedFiltersRC.adapter as? SelectedFilterAdapter)?.getSelectedFilters().orEmpty().map { it.filterDisplay }

    private fun apply(screen: ABSearchBusViewKt, expected: List<String>) {
        tapShown(screen.findViewById(R.id.doneButton))
        waitFor("the list $expected") { shownBuses(screen).sorted() == expected }
    }

    private fun tick(screen: ABSearchBusViewKt, name: String, ticked: Boolean) =
        tapShown(drawerTicks(screen).first { it.text.toString() == name && it.isChecked == ticked })

    /**
     * An operator ticked and applied, then its chip removed: the drawer, opened again, still shows it
     * ticked. The other operator ticked and that one unticked, Apply keeps the other operator's buses.
     */
    @Test
    fun operatorUntickedAfterItsChipWentLeavesTheOtherOperatorPicked() {
        val screen = loadedResults()
        val all = listOf("Deccan Express", "Sunrise Travels")
        openFilterDrawer(screen)
        tapShown(screen.binding.headerBinding.travelsTab)
        tick(screen, "Sunrise Travels", false)
        apply(screen, listOf("Sunrise Travels"))
        tapShown(row(screen.binding.selectedFiltersRC, 0).itemView.findViewById(R.id.selectedFilterCard))
        waitFor("the whole list") { shownBuses(screen).sorted() == all }
        openFilterDrawer(screen)
        tick(screen, "Deccan Express", false)
        tick(screen, "Sunrise Travels", true)
        apply(screen, listOf("Deccan Express"))
        waitFor("the operator chip") { chips(screen) == listOf("Deccan Express") }
    }
}
