/* Part of the partner SDK stand-in: the view binding of the SDK's web activity layout (res/layout/sdk_web_activity.xml). */
package com.jalrono.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.app.abhibus.R;

public final class WebActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout container;
    public final LinearLayout toolbar;
    public final TextView title;
    public final ImageView imgClose;

    /**
     * A missing view is left null here, while a generated view binding throws a
     * NullPointerException naming the missing id.
     */
    private WebActivityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        container = rootView.findViewById(R.id.sdk_web_container);
        toolbar = rootView.findViewById(R.id.sdk_web_toolbar);
        title = rootView.findViewById(R.id.sdk_web_title);
        imgClose = rootView.findViewById(R.id.sdk_web_close);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static WebActivityBinding inflate(LayoutInflater inflater) {
        return new WebActivityBinding((LinearLayout) inflater.inflate(R.layout.sdk_web_activity, null, false));
    }
}
