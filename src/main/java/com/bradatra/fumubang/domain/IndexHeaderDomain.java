package com.bradatra.fumubang.domain;

import java.util.ArrayList;
import java.util.List;

// 首页header数据
public class IndexHeaderDomain
{
    // 8类活动分类入口
    public List<Index8Type> types = new ArrayList<Index8Type>();

    // 轮播图
    public List<IndexBanner> bannerdata = new ArrayList<>();
}
