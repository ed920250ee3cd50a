/*
 * Builds Glide RequestOptions: one with only a placeholder, and one that center-crops and then
 * rounds the corners with a fixed placeholder drawable.
 */
package com.bradatra.fumubang.util;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bradatra.fumubang.R;

/**
 * 功能描述：Glide 加载选项
 * <p>
 */

public class GlideUtil {

    public static RequestOptions getoption(int defaultid){

        RequestOptions options = new RequestOptions();

        options.placeholder(defaultid);
        return options;

    }

    public static RequestOptions getRadiusOption(Context context, int radius){

        // Transforms apply in order, so corners are rounded on the already cropped bitmap; radius
        // first goes through DensityUtils.dip2px.
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(),new RoundedCorners(DensityUtils.dip2px(context, radius)))
                .placeholder(R.drawable.glide_radius_placeholder);
        return options;

    }
}
