package com.zensavel.mobile.Async;

import android.os.AsyncTask;

/**
 * Background task that AppPreferences.clearUserData starts once the signed-in user's rows are
 * deleted. The given code names no rows for it to insert, so its background step has no work.
 */
@SuppressWarnings("deprecation")
public class ABTransactionsInsertAsync extends AsyncTask<String, Void, Void> {

    @Override
    protected Void doInBackground(String... params) {
        return null;
    }
}
