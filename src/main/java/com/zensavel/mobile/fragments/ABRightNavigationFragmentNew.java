package com.zensavel.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.abhibus.R;
import com.orm.SugarRecord;
import com.zensavel.mobile.datamodel.ABPaymentCardType;

import java.util.ArrayList;
import java.util.List;

/**
 * The full net-banking bank list, opened by the payment screen (request 1009) with a "searchInfo"
 * bundle; it lists every stored net-banking type. Tapping a bank puts it into that
 * bundle as "selectedBank" and returns the bundle with result code 1009; back returns nothing.
 */
public class ABRightNavigationFragmentNew extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pay2_all_banks);
        Bundle searchInfo = getIntent().getBundleExtra("searchInfo");
        // All the banks: every net-banking type of the server's list, as the payment screen stores them (popularNetBanking holds only the popular ones).
        List<ABPaymentCardType> banks = new ArrayList<>();
        for (ABPaymentCardType card : SugarRecord.listAll(ABPaymentCardType.class)) {
            if (getString(R.string.netBanking).equalsIgnoreCase(card.getType())) banks.add(card);
        }

        List<String> names = new ArrayList<>();
        for (ABPaymentCardType bank : banks) {
            names.add(bank.getPayTypeName());
        }
        ListView bankList = new ListView(this);
        bankList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        bankList.setOnItemClickListener((parent, view, position, id) -> {
            Bundle result = searchInfo != null ? searchInfo : new Bundle();
            result.putSerializable("selectedBank", banks.get(position));
            Intent data = new Intent();
            data.putExtra("searchInfo", result);
            setResult(1009, data);
            finish();
        });
        setContentView(bankList);
    }
}
