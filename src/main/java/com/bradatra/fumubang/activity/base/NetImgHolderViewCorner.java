/*
 * Loads a string URL into the ivPost image of a banner page with Glide, using no extra options.
 */
package com.bradatra.fumubang.activity.base;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bradatra.fumubang.R;

public class NetImgHolderViewCorner extends Holder<String> {
    private ImageView img;

    public NetImgHolderViewCorner(View itemView) {
        super(itemView);
    }


    @Override
    protected void initView(View itemView) {
        img = (ImageView) itemView.findViewById(R.id.ivPost);
    }


    @Override
    public void updateUI(String data) {
        Glide.with(img).load(data).into(img);
    }


}
