package com.zensavel.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.app.abhibus.R;

/**
 * Full-screen help shown once over the results list: how the operator groups work ("isRTC") or
 * how to use the search results. A tap anywhere closes it.
 */
public class FullScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isRtc = getIntent().getBooleanExtra("isRTC", false);
        TextView help = new TextView(this);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        help.setPadding(padding, padding, padding, padding);
        help.setGravity(Gravity.CENTER);
        help.setText(isRtc ? R.string.search_help_rtc : R.string.search_help_travels);
        help.setOnClickListener(v -> finish());
        setContentView(help);
    }
}
