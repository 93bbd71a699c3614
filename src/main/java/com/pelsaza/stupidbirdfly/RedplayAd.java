/*
 * Activity that lays out a title above a message, both read from RemoteConfig when it is created.
 * A click listener on the whole layout opens the promo link in a viewing app.
 */
package com.pelsaza.stupidbirdfly;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * House ad of ad mode 5: shows the promo title and message from the remote config. A tap opens
 * the promo link; back closes it.
 */
public class RedplayAd extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText(RemoteConfig.promoTitle);
        layout.addView(title);

        TextView message = new TextView(this);
        message.setText(RemoteConfig.promoMessage);
        layout.addView(message);

        // The listener sits on the layout, so a tap anywhere on it opens the link; promoLink is
        // read at tap time, not at creation.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(RemoteConfig.promoLink)));
            }
        });
        setContentView(layout);
    }
}
