/*
 * Full-area notice panel that inflates include_no_keliudevice into itself. The panel hides itself
 * with GONE when the user taps either its yes button or its background layout. A click listener
 * with an empty body on the inner content layout absorbs taps there, so only the button and the
 * area outside the content close it.
 */
package com.dramerio.model.passengeranalyzer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dramerio.library.model.passengeranalyzer.R;

public class NoPassengerDeviceView extends LinearLayout {
    private Context mContext;

    public NoPassengerDeviceView(Context context) {
        // Delegates with null attributes, so both constructors run the same inflation and listener
        // setup.
        this(context, null);
    }

    public NoPassengerDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Attaches to this view as root, so findViewById below searches the inflated children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.include_no_keliudevice, this);

        Button btnyes = (Button) view.findViewById(R.id.custom_dialog_button_yes);
        // GONE rather than INVISIBLE, so the panel stops taking layout space as well as being
        // hidden.
        btnyes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NoPassengerDeviceView.this.setVisibility(GONE);
            }
        });

        RelativeLayout relNo_keliudevice = (RelativeLayout) view.findViewById(R.id.rel_no_keliudevice);
        // Tapping the background outside the content area also closes the panel.
        relNo_keliudevice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NoPassengerDeviceView.this.setVisibility(GONE);
            }
        });

        // Swallows clicks so that taps on the content don't reach the dismissing background
        LinearLayout layNo_keliudevice = (LinearLayout) view.findViewById(R.id.lay_no_keliudevice);
        layNo_keliudevice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

}
