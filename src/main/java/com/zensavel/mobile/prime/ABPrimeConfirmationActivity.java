package com.zensavel.mobile.prime;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.abhibus.R;
import com.zensavel.mobile.ABMainActivity;

/**
 * The result of a prime membership payment, opened by the payment screen with "primeId" (set once
 * the membership is active) and "Failure_message" (the server's message). Without a prime id the
 * payment is shown as not gone through. "Go to home" returns to the home screen.
 */
public class ABPrimeConfirmationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String primeId = getIntent().getStringExtra("primeId");
        String message = getIntent().getStringExtra("Failure_message");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 3;
        root.setPadding(padding, padding, padding, padding);

        TextView statusText = new TextView(this);
        if (!TextUtils.isEmpty(primeId)) {
            statusText.setText(getString(R.string.pay2_prime_active, primeId));
        } else {
            statusText.setText(!TextUtils.isEmpty(message) ? message : getString(R.string.pay2_prime_failed));
        }
        root.addView(statusText);

        Button homeButton = new Button(this);
        homeButton.setText(R.string.pay2_go_home);
        homeButton.setOnClickListener(v -> {
            Intent home = new Intent(this, ABMainActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            finish();
        });
        root.addView(homeButton);
        setContentView(root);
    }
}
