/*
 * Inflates the shake index layout into this row and listens for clicks on its item layout.
 */
package com.dramerio.model.shake.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dramerio.model.shake.R;

public class ShakeIndexView extends LinearLayout implements View.OnClickListener {

    public ShakeIndexView(Context context, Fragment fragment) {
        super(context);
        View.inflate(context, R.layout.layout_shake_index_view, this);
        // Registering this view as the listener routes item clicks to onClick, which takes no
        // action.
        findViewById(R.id.ll_index_item_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
    }
}
