/*
 * Binds each FmbCityBean's city name into the tvCity view of the row layout; CommonAdapter calls
 * convert once for each row.
 */
package com.bradatra.fumubang.selfview.suspensionIndexBar;

import android.content.Context;

import com.bradatra.fumubang.R;

import java.util.List;

/**
 * fmb城市适配器
 */
public class FmbCityAdapter extends CommonAdapter<FmbCityBean> {

    public FmbCityAdapter(Context context, int layoutId, List<FmbCityBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(com.bradatra.fumubang.selfview.suspensionIndexBar.ViewHolder holder, final FmbCityBean t) {
        holder.setText(R.id.tvCity, t.getCity());
    }
}
