/*
 * Holds only fields with getter and setter pairs: applyButton is a String and every other field is
 * a boolean. There is no logic, so no relation between flags is enforced. Every boolean starts
 * false and stays as last set until a caller writes it again.
 */
package com.zensavel.mobile.datamodel;

/**
 * What the user did on the results list (sorts, filters, banners, buttons), gathered for the
 * search analytics event.
 */
public class LocalyticsExpandableSearch {
    /**
     * The only non-boolean field. It stays null until setApplyButton is called, so a reader must
     * handle null as well as whatever text callers store.
     */
    private String applyButton;
    /**
     * The four departure time slot flags are independent. Setting one never clears the others, so
     * several can be true at once.
     */
    private boolean before10AMSelected;
    private boolean after10amSelected;
    private boolean after5pmSelected;
    private boolean after11pmSelected;
    private boolean filterSelected;
    /**
     * boarding_modified, dropping_modified, operator_modified and time_modified are separate from
     * filterSelected. Setting any of them leaves filterSelected as it was.
     */
    private boolean boarding_modified;
    private boolean dropping_modified;
    private boolean operator_modified;
    private boolean time_modified;
    private boolean result_selected;
    private boolean rtc_selected;
    private boolean downarrow_clicked;
    private boolean is_banner_selected;
    private boolean is_srtc_closed;
    private boolean is_srtc_viewed;
    /**
     * Both price sort directions can be true together, like the seat and time direction pairs
     * below, because each setter touches only its own field. A caller wanting a single direction
     * must clear the other one itself.
     */
    private boolean priceSortH2L;
    private boolean priceSortL2H;
    private boolean seatSortH2L;
    private boolean seatSortL2H;
    private boolean timeSortEarliest;
    private boolean timeSortLatest;
    /**
     * From here on, each getter is named after its field, as in is_filterAcSelected(), while the
     * setter is setIs_filterAcSelected. Search for both forms when renaming.
     */
    private boolean is_filterAcSelected;
    private boolean is_filterNonAcSelected;
    private boolean is_filterSeaterSelected;
    private boolean is_filterSleeperSelected;
    private boolean is_filter_busTrack_selected;
    private boolean is_filter_pricedrop_selected;
    /**
     * The ksrtc pair here and the srtc pair above are four distinct fields. A viewed flag and its
     * closed or close_pressed partner are set apart and can both be true.
     */
    private boolean is_ksrtc_close_pressed;
    private boolean is_ksrtc_viewed;
    /**
     * is_maxPrice_modified and is_minPrice_modified are separate, so a change to only one price
     * bound shows in only one flag.
     */
    private boolean is_maxPrice_modified;
    private boolean is_minPrice_modified;
    /**
     * Next and previous clicks are each a single boolean. They tell whether a button was pressed
     * at least once, not how many times.
     */
    private boolean is_nextButtonClicked;
    private boolean is_prevButtonClicked;
    /**
     * is_priceSortSelected, is_seatSortSelected and is_timeSortSelected are kept apart from the
     * direction flags above. Setting a direction does not set any of these, so a reader sees only
     * what the caller wrote to each.
     */
    private boolean is_priceSortSelected;
    /**
     * The is_q_ flags for AC, non-AC, seater and sleeper form their own set beside the matching
     * is_filter flags. Each has its own field, and neither set updates the other.
     */
    private boolean is_q_ac_selected;
    private boolean is_q_nonAc_selected;
    private boolean is_q_seater_selected;
    private boolean is_q_sleeper_selected;
    private boolean is_ratingSortSelected;
    private boolean is_seatSortSelected;
    private boolean is_timeSortSelected;
    private boolean is_track_selected;

    public String getApplyButton() {
        return applyButton;
    }

    public void setApplyButton(String applyButton) {
        this.applyButton = applyButton;
    }

    /**
     * Each getter returns its field as it stands. There is no reset method, so reusing an instance
     * for a new search carries over every flag left true.
     */
    public boolean isBefore10AMSelected() {
        return before10AMSelected;
    }

    public void setBefore10AMSelected(boolean before10AMSelected) {
        this.before10AMSelected = before10AMSelected;
    }

    public boolean isAfter10amSelected() {
        return after10amSelected;
    }

    public void setAfter10amSelected(boolean after10amSelected) {
        this.after10amSelected = after10amSelected;
    }

    public boolean isAfter5pmSelected() {
        return after5pmSelected;
    }

    public void setAfter5pmSelected(boolean after5pmSelected) {
        this.after5pmSelected = after5pmSelected;
    }

    public boolean isAfter11pmSelected() {
        return after11pmSelected;
    }

    public void setAfter11pmSelected(boolean after11pmSelected) {
        this.after11pmSelected = after11pmSelected;
    }

    public boolean isFilterSelected() {
        return filterSelected;
    }

    public void setFilterSelected(boolean filterSelected) {
        this.filterSelected = filterSelected;
    }

    public boolean isBoarding_modified() {
        return boarding_modified;
    }

    public void setBoarding_modified(boolean boarding_modified) {
        this.boarding_modified = boarding_modified;
    }

    public boolean isDropping_modified() {
        return dropping_modified;
    }

    public void setDropping_modified(boolean dropping_modified) {
        this.dropping_modified = dropping_modified;
    }

    public boolean isOperator_modified() {
        return operator_modified;
    }

    public void setOperator_modified(boolean operator_modified) {
        this.operator_modified = operator_modified;
    }

    public boolean isTime_modified() {
        return time_modified;
    }

    public void setTime_modified(boolean time_modified) {
        this.time_modified = time_modified;
    }

    public boolean isResult_selected() {
        return result_selected;
    }

    public void setResult_selected(boolean result_selected) {
        this.result_selected = result_selected;
    }

    public boolean isRtc_selected() {
        return rtc_selected;
    }

    public void setRtc_selected(boolean rtc_selected) {
        this.rtc_selected = rtc_selected;
    }

    public boolean isDownarrow_clicked() {
        return downarrow_clicked;
    }

    /**
     * The setter spells DownArrow with a capital A, while the getter and the field use downarrow,
     * so the pair does not share one name stem.
     */
    public void setDownArrow_clicked(boolean downarrow_clicked) {
        this.downarrow_clicked = downarrow_clicked;
    }

    /**
     * Getters for fields that already start with is_ get a further is prefix here, as in
     * isIs_banner_selected and isIs_srtc_closed, unlike the is_ getters further down.
     */
    public boolean isIs_banner_selected() {
        return is_banner_selected;
    }

    public void setIs_banner_selected(boolean is_banner_selected) {
        this.is_banner_selected = is_banner_selected;
    }

    public boolean isIs_srtc_closed() {
        return is_srtc_closed;
    }

    public void setIs_srtc_closed(boolean is_srtc_closed) {
        this.is_srtc_closed = is_srtc_closed;
    }

    public boolean isIs_srtc_viewed() {
        return is_srtc_viewed;
    }

    public void setIs_srtc_viewed(boolean is_srtc_viewed) {
        this.is_srtc_viewed = is_srtc_viewed;
    }

    public boolean isPriceSortH2L() {
        return priceSortH2L;
    }

    public void setPriceSortH2L(boolean priceSortH2L) {
        this.priceSortH2L = priceSortH2L;
    }

    public boolean isPriceSortL2H() {
        return priceSortL2H;
    }

    public void setPriceSortL2H(boolean priceSortL2H) {
        this.priceSortL2H = priceSortL2H;
    }

    public boolean isSeatSortH2L() {
        return seatSortH2L;
    }

    public void setSeatSortH2L(boolean seatSortH2L) {
        this.seatSortH2L = seatSortH2L;
    }

    public boolean isSeatSortL2H() {
        return seatSortL2H;
    }

    public void setSeatSortL2H(boolean seatSortL2H) {
        this.seatSortL2H = seatSortL2H;
    }

    public boolean isTimeSortEarliest() {
        return timeSortEarliest;
    }

    public void setTimeSortEarliest(boolean timeSortEarliest) {
        this.timeSortEarliest = timeSortEarliest;
    }

    public boolean isTimeSortLatest() {
        return timeSortLatest;
    }

    public void setTimeSortLatest(boolean timeSortLatest) {
        this.timeSortLatest = timeSortLatest;
    }

    public boolean is_filterAcSelected() {
        return is_filterAcSelected;
    }

    public void setIs_filterAcSelected(boolean is_filterAcSelected) {
        this.is_filterAcSelected = is_filterAcSelected;
    }

    public boolean is_filterNonAcSelected() {
        return is_filterNonAcSelected;
    }

    public void setIs_filterNonAcSelected(boolean is_filterNonAcSelected) {
        this.is_filterNonAcSelected = is_filterNonAcSelected;
    }

    public boolean is_filterSeaterSelected() {
        return is_filterSeaterSelected;
    }

    public void setIs_filterSeaterSelected(boolean is_filterSeaterSelected) {
        this.is_filterSeaterSelected = is_filterSeaterSelected;
    }

    public boolean is_filterSleeperSelected() {
        return is_filterSleeperSelected;
    }

    public void setIs_filterSleeperSelected(boolean is_filterSleeperSelected) {
        this.is_filterSleeperSelected = is_filterSleeperSelected;
    }

    public boolean is_filter_busTrack_selected() {
        return is_filter_busTrack_selected;
    }

    public void setIs_filter_busTrack_selected(boolean is_filter_busTrack_selected) {
        this.is_filter_busTrack_selected = is_filter_busTrack_selected;
    }

    public boolean is_filter_pricedrop_selected() {
        return is_filter_pricedrop_selected;
    }

    public void setIs_filter_pricedrop_selected(boolean is_filter_pricedrop_selected) {
        this.is_filter_pricedrop_selected = is_filter_pricedrop_selected;
    }

    public boolean is_ksrtc_close_pressed() {
        return is_ksrtc_close_pressed;
    }

    public void setIs_ksrtc_close_pressed(boolean is_ksrtc_close_pressed) {
        this.is_ksrtc_close_pressed = is_ksrtc_close_pressed;
    }

    public boolean is_ksrtc_viewed() {
        return is_ksrtc_viewed;
    }

    public void setIs_ksrtc_viewed(boolean is_ksrtc_viewed) {
        this.is_ksrtc_viewed = is_ksrtc_viewed;
    }

    public boolean is_maxPrice_modified() {
        return is_maxPrice_modified;
    }

    public void setIs_maxPrice_modified(boolean is_maxPrice_modified) {
        this.is_maxPrice_modified = is_maxPrice_modified;
    }

    public boolean is_minPrice_modified() {
        return is_minPrice_modified;
    }

    public void setIs_minPrice_modified(boolean is_minPrice_modified) {
        this.is_minPrice_modified = is_minPrice_modified;
    }

    public boolean is_nextButtonClicked() {
        return is_nextButtonClicked;
    }

    public void setIs_nextButtonClicked(boolean is_nextButtonClicked) {
        this.is_nextButtonClicked = is_nextButtonClicked;
    }

    public boolean is_prevButtonClicked() {
        return is_prevButtonClicked;
    }

    public void setIs_prevButtonClicked(boolean is_prevButtonClicked) {
        this.is_prevButtonClicked = is_prevButtonClicked;
    }

    public boolean is_priceSortSelected() {
        return is_priceSortSelected;
    }

    public void setIs_priceSortSelected(boolean is_priceSortSelected) {
        this.is_priceSortSelected = is_priceSortSelected;
    }

    public boolean is_q_ac_selected() {
        return is_q_ac_selected;
    }

    public void setIs_q_ac_selected(boolean is_q_ac_selected) {
        this.is_q_ac_selected = is_q_ac_selected;
    }

    public boolean is_q_nonAc_selected() {
        return is_q_nonAc_selected;
    }

    public void setIs_q_nonAc_selected(boolean is_q_nonAc_selected) {
        this.is_q_nonAc_selected = is_q_nonAc_selected;
    }

    /**
     * The getter is spelled is_q_seter_selected while the field and setter use seater. Both names
     * reach the same field.
     */
    public boolean is_q_seter_selected() {
        return is_q_seater_selected;
    }

    public void setIs_q_seater_selected(boolean is_q_seater_selected) {
        this.is_q_seater_selected = is_q_seater_selected;
    }

    public boolean is_q_sleeper_selected() {
        return is_q_sleeper_selected;
    }

    public void setIs_q_sleeper_selected(boolean is_q_sleeper_selected) {
        this.is_q_sleeper_selected = is_q_sleeper_selected;
    }

    public boolean is_ratingSortSelected() {
        return is_ratingSortSelected;
    }

    public void setIs_ratingSortSelected(boolean is_ratingSortSelected) {
        this.is_ratingSortSelected = is_ratingSortSelected;
    }

    public boolean is_seatSortSelected() {
        return is_seatSortSelected;
    }

    public void setIs_seatSortSelected(boolean is_seatSortSelected) {
        this.is_seatSortSelected = is_seatSortSelected;
    }

    public boolean is_timeSortSelected() {
        return is_timeSortSelected;
    }

    public void setIs_timeSortSelected(boolean is_timeSortSelected) {
        this.is_timeSortSelected = is_timeSortSelected;
    }

    public boolean is_track_selected() {
        return is_track_selected;
    }

    public void setIs_track_selected(boolean is_track_selected) {
        this.is_track_selected = is_track_selected;
    }
}
