/*
 * Shows the string passed as the "text" intent extra in one TextView and closes the screen when
 * that view is tapped.
 */
package com.dramerio.model.thridpart.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dramerio.library.model.thridpart.R;

public class MultiTextViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multitextviewa);
        // A missing extra makes getStringExtra return null, which leaves the view with no text.
        String text = getIntent().getStringExtra("text");
        ((TextView)findViewById(R.id.multiTextView)).setText(text);
        ((TextView)findViewById(R.id.multiTextView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
