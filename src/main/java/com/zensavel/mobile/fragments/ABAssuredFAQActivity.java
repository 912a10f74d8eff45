/*
 * Shows FAQ entries passed in as a Serializable ABAssuredFAQ extra, with their headings drawn as
 * chips in a wrapping flexbox row above a vertical list. On create it reads the extra, selects the
 * first heading and shows only the entries matching that heading's filterId. A chip tap arrives in
 * onItemClick, which marks that heading selected and rebuilds the list adapter for the new subset.
 * The faqHeadings and faqsList references are set once from the extra, while filteredFaqs follows
 * the subset on screen.
 */
package com.zensavel.mobile.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.adapter.AssuredFaqAdapter;
import com.zensavel.mobile.adapter.AssuredFaqChipsAdapter;
import com.zensavel.mobile.datamodel.ABAssuredFAQ;
import com.zensavel.mobile.datamodel.ABAssuredFaqHeading;
import com.zensavel.mobile.datamodel.ABAssuredFaqsContent;
import com.zensavel.mobile.hireBus.HireBusItemClickListener;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;

public class ABAssuredFAQActivity extends AppCompatActivity implements HireBusItemClickListener {
    ArrayList<ABAssuredFaqHeading> faqHeadings;
    ArrayList<ABAssuredFaqsContent> faqsList;
    /**
     * Starts as the full faqsList, then holds the subset that ABKUtil.filterFaqsById returns for
     * the selected heading.
     */
    ArrayList<ABAssuredFaqsContent> filteredFaqs;
    ABAssuredFAQ faq;
    RecyclerView recyclerView, chipsRecyclerView;
    AssuredFaqAdapter faqAdapter;
    AssuredFaqChipsAdapter chipsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abassured_faqactivity);
        setupToolbar();
        findViews();
        // Must run before loadInitialFaqs. Without the extra, faqHeadings stays null and
        // loadInitialFaqs shows neither chips nor entries.
        readExtras();
        loadInitialFaqs();
        doNothing();
    }

    /**
     * Example: with headings whose filterIds are A and B, the entries matching A are shown and
     * only heading A is marked selected. selectHeading runs before setupChips, so the chips
     * adapter is built with the selection flags already set.
     */
    private void loadInitialFaqs() {
        if (faqHeadings != null && faqHeadings.size() > 0) {
            filteredFaqs = new ArrayList<>();
            filteredFaqs = ABKUtil.filterFaqsById(faqHeadings.get(0).getFilterId(), faqsList);
            selectHeading(faqHeadings.get(0).getFilterId());
            showFaqs(filteredFaqs);
            setupChips();
        }
    }

    private void setupChips() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        chipsRecyclerView.setLayoutManager(layoutManager);
        chipsAdapter = new AssuredFaqChipsAdapter(this, faqHeadings);
        chipsAdapter.setItemClickListener(this);
        chipsRecyclerView.setAdapter(chipsAdapter);
    }

    /**
     * Returns without changing the screen when the headings or the full list is null or empty,
     * whatever list holds. Otherwise it builds a fresh layout manager and adapter on each call,
     * replacing what was shown.
     */
    private void showFaqs(ArrayList<ABAssuredFaqsContent> list) {
        if (faqHeadings == null || faqHeadings.isEmpty() || faqsList == null || faqsList.isEmpty())
            return;
        // The same view that findViews stored in recyclerView.
        RecyclerView faqRecyclerView = (RecyclerView) findViewById(R.id.assured_faq_recycler_view);
        faqRecyclerView.setLayoutManager(new LinearLayoutManager(ABAssuredFAQActivity.this, LinearLayoutManager.VERTICAL, false));
        faqAdapter = new AssuredFaqAdapter(this, list);

        faqRecyclerView.setAdapter(faqAdapter);
        faqAdapter.notifyDataSetChanged();

    }

    private void doNothing() {

    }

    private void filterFaqs(String filterId) {
        selectHeading(filterId);
        filteredFaqs = new ArrayList<>();
        filteredFaqs = ABKUtil.filterFaqsById(filterId, faqsList);
        showFaqs(filteredFaqs);

    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.assured_faq_recycler_view);
        chipsRecyclerView = (RecyclerView) findViewById(R.id.assured_faq_chips_recycler_view);
    }

    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null || extras.getSerializable("abAssuredFAQ") == null) {
            return;
        }
        faq = (ABAssuredFAQ) extras.getSerializable("abAssuredFAQ");
        if (faq != null) {
            faqHeadings = faq.getFaqsHeadings();
            faqsList = faq.getFaqsList();
            filteredFaqs = faqsList;
        }
    }

    /**
     * Compares case-insensitively, so a filterId of refund selects headings whose id is Refund or
     * REFUND. Headings with a null filterId are never selected, and every match is selected when
     * ids repeat. Needs faqHeadings non-null, which holds because callers are loadInitialFaqs
     * after its check and chips that exist only when headings were present.
     */
    private void selectHeading(String filterId) {
        for (int i = 0; i < faqHeadings.size(); i++) {

            faqHeadings.get(i).setSelected(faqHeadings.get(i).getFilterId() != null && faqHeadings.get(i).getFilterId().equalsIgnoreCase(filterId));

        }

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        invalidateOptionsMenu();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            Drawable upArrow = ContextCompat.getDrawable(ABAssuredFAQActivity.this, R.drawable.ic_arrow_back_black_24dp);
            if (upArrow != null) {
                DrawableCompat.setTint(upArrow, ContextCompat.getColor(this, R.color.grey1));
                // Specify a custom icon for the default home button
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getSupportActionBar().setTitle(AppPreferences.getInstance().getRobotoRegularSpan(getString(R.string.assured_faqs)));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Calls the superclass onBackPressed directly, so this class's override and its finish
        // call are skipped on this path. The item still falls through to
        // super.onOptionsItemSelected.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Only filterId is used and view and index are ignored, so two chips sharing an id show the
     * same entries.
     */
    @Override
    public void onItemClick(View view, int index, String filterId) {
        // Filters by the tapped chip's filterId.
        filterFaqs(filterId);
    }
}
