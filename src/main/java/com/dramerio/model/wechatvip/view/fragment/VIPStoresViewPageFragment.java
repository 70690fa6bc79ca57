/*
 * Shows one QR code image as a pager page. After inflation, onViewCreated finds the image and sets
 * its width to a third of the screen width. setQRCode then places a bitmap in it, so it must only
 * be called after onViewCreated has run.
 */
package com.dramerio.model.wechatvip.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dramerio.model.wechatvip.R;

public class VIPStoresViewPageFragment extends Fragment {
    private ImageView mImgQRCode;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vip_stores_viewpager_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mImgQRCode = (ImageView) getView().findViewById(R.id.vip_stores_viewpager_fragment_image);

        ViewGroup.LayoutParams params = mImgQRCode.getLayoutParams();
        // Integer division: a 1080-pixel-wide display gives 360 pixels, and the height keeps the
        // layout's value.
        params.width = getActivity().getResources().getDisplayMetrics().widthPixels / 3;
        mImgQRCode.setLayoutParams(params);
    }

    public void setQRCode(Bitmap bm){
        mImgQRCode.setImageBitmap(bm);
    }
}
