/*
 * Shows a landing screen with a login button for users with no stored User, and logs a screen view
 * and a page-viewed event each time the view is created. The button opens the login bottom sheet.
 * If AppPreferences already holds a User when the view is created, the host activity is told to
 * select tab 1.
 */
package com.zensavel.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.zensavel.mobile.ABMainActivity;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;

import java.util.HashMap;

public class ABAbhicashShowCaseFragment extends Fragment {
    private User user;
    private AppPreferences appPreferences;

    /**
     * Leaves user unchanged when no User is stored. Needs appPreferences assigned first, which
     * onCreateView does just before calling this.
     */
    private void loadUser() {
        if (appPreferences.getUser() != null) {
            user = AppPreferences.getInstance().getUser();
        }
    }

    /**
     * Records the login origin and a login_sheet_exp event with an empty map, then shows the sheet
     * under the tag Login. Any exception along the way is printed and swallowed, so the tap then
     * has no visible effect.
     */
    private void onLoginClick(View view){

        try {
            AppPreferences.getInstance().setLoginOrigin("abhicash");
            HashMap<String,Object> loginViewEvent = new HashMap<>();
            AppPreferences.getInstance().trackEvent("login_sheet_exp",loginViewEvent);
            ABBottomSheetLoginFragment fragment = new ABBottomSheetLoginFragment();
            fragment.show(getParentFragmentManager(),"Login");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Reached only through registerButton, which onCreateView hides. Starts the target with Origin
     * set to Abhicash and request code 1002, whose result comes back through this fragment's
     * onActivityResult.
     */
    private void onRegisterClick(View view)
    {
        Intent mReturnIntent = new Intent(getActivity(), ABRegisterFragment.class);
        mReturnIntent.putExtra("Origin", "Abhicash");
        startActivityForResult(mReturnIntent, 1002);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.abhi_cash_showcase, container, false);
        appPreferences = AppPreferences.getInstance();

        ABCustomTextView toolbarTitleTextView = rootView.findViewById(R.id.toolbarTitleTextView);
        loadUser();
        // Casts the host to ABMainActivity, so hosting this fragment in any other activity throws
        // ClassCastException here.
        if(user != null){
            ((ABMainActivity)getActivity()).selectTab(1);
        }

        appPreferences.trackScreenView("Abhicash Transactions");
        HashMap<String,Object> logEvent = new HashMap<>();
        logEvent.put("page_viewed",true);
        appPreferences.trackEvent("abhicash_page_viewed",logEvent);

        CardView searchButton = (CardView) rootView.findViewById(R.id.searchButton);
        ABCustomTextView mainButtonTextView = rootView.findViewById(R.id.mainButtonTextView);
        Button registerButton = rootView.findViewById(R.id.registerButton);
        mainButtonTextView.setText(getResources().getString(R.string.paypal_landing_page_type_login));
        registerButton.setTypeface(appPreferences.getRegularFont());
        registerButton.setVisibility(View.GONE);
        toolbarTitleTextView.setText(appPreferences.getRobotoRegularSpan(getString(R.string.abhicash)));
        searchButton.setOnClickListener(this::onLoginClick);

        registerButton.setOnClickListener(this::onRegisterClick);
        return rootView;
    }
}
