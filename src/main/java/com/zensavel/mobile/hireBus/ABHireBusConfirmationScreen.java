package com.zensavel.mobile.hireBus;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.abhibus.R;
import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.datamodel.ABPaymentResponse;

/**
 * The end of a bus-hire payment. The payment screen hands over the passenger's name, mobile and
 * email and a "hireBusPaymentInfo" bundle holding the ABPaymentResponse, the pay mode and the net
 * payable text. The booking counts as confirmed only when the payment response's status is
 * "success"; anything else (or no response) shows the server's message or a failure line.
 */
public class ABHireBusConfirmationScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle paymentInfo = getIntent().getBundleExtra("hireBusPaymentInfo");
        String passengerName = getIntent().getStringExtra("passengerName");
        ABPaymentResponse response = paymentInfo != null ? (ABPaymentResponse) paymentInfo.getSerializable("ABPaymentResponse") : null;
        String netPayable = paymentInfo != null ? paymentInfo.getString("netPayable", "") : "";

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size) / 3;
        root.setPadding(padding, padding, padding, padding);

        TextView statusText = new TextView(this);
        if (response != null && "success".equalsIgnoreCase(response.getStatus())) {
            statusText.setText(getString(R.string.pay2_hire_confirmed, passengerName != null ? passengerName : "", netPayable));
        } else if (response != null && response.getMessage() != null) {
            statusText.setText(response.getMessage());
        } else {
            statusText.setText(R.string.pay2_hire_failed);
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
