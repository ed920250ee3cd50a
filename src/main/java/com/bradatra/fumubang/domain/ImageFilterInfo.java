/*
 * Associates a filter id, a filter name and an int imgFileID with a GPUImageFilter object from the
 * GPUImage library, so one value carries both the descriptive fields and the filter itself.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class ImageFilterInfo implements Serializable {
    private String filterID;
    private String filterName;
    private int imgFileID;
    /**
     * Holds the filter object by reference, so two beans given the same filter share one instance
     * and see each other's changes to it.
     */
    private GPUImageFilter filter;

    public String getFilterID() {
        return filterID;
    }

    public void setFilterID(String filterID) {
        this.filterID = filterID;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public int getImgFileID() {
        return imgFileID;
    }

    public void setImgFileID(int imgFileID) {
        this.imgFileID = imgFileID;
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }
}
