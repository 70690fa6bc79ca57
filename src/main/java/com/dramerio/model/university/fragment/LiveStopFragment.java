/*
 * Asks through a non-cancelable two-button dialog whether to stop or continue. It reports the
 * choice as TYPE_STOP or TYPE_CONTINUE to the listener given to newInstance, then closes itself.
 */
package com.dramerio.model.university.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dramerio.model.university.R;

public class LiveStopFragment extends DialogFragment implements View.OnClickListener {

    public static final int TYPE_STOP = 1;
    public static final int TYPE_CONTINUE = 2;

    public interface OnDismissListener {
        void onDismiss(int arg);
    }

    /**
     * Kept only in a field, so it is null if the system re-creates the dialog. A tap then only
     * dismisses.
     */
    private OnDismissListener mOnDismissListener;

    public static LiveStopFragment newInstance(OnDismissListener onDismissListener) {
        LiveStopFragment fragment = new LiveStopFragment();
        fragment.mOnDismissListener = onDismissListener;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_live_stop, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_stop).setOnClickListener(this);
        view.findViewById(R.id.btn_continue).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Stays 0 for any view other than the two buttons, but only those two are given this
        // listener.
        int type = 0;
        if (id == R.id.btn_stop) {
            type = TYPE_STOP;
        } else if (id == R.id.btn_continue) {
            type = TYPE_CONTINUE;
        }
        // The choice is reported before dismissAllowingStateLoss. That call does not throw even if
        // the host's state is already saved.
        if (mOnDismissListener != null) mOnDismissListener.onDismiss(type);
        dismissReWrite();
    }

    private void dismissReWrite() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowsDialog(true);
        // Back presses and outside taps cannot close the dialog, so one of the two buttons must be
        // used.
        setCancelable(false);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TranslucentThemeWithGradient);
    }
}
