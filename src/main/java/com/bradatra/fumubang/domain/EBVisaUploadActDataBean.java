/*
 * Holds a title, an info string, sample URLs and a list of VisaFileDataBean entries.
 */
package com.bradatra.fumubang.domain;

import java.util.ArrayList;

public class EBVisaUploadActDataBean {

    ArrayList<String> sampleUrl;
    String title;
    String infoto;
    /**
     * Starts empty, and setFileDataBeans refuses null, so these accessors always return a list.
     * Same-package code could still assign the field directly.
     */
    ArrayList<VisaFileDataBean> fileDataBeans = new ArrayList<>();

    public ArrayList<String> getSampleUrl() {
        return sampleUrl;
    }

    public void setSampleUrl(ArrayList<String> sampleUrl) {
        this.sampleUrl = sampleUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfoto() {
        return infoto;
    }

    public void setInfoto(String infoto) {
        this.infoto = infoto;
    }

    public ArrayList<VisaFileDataBean> getFileDataBeans() {
        return fileDataBeans;
    }

    public void setFileDataBeans(ArrayList<VisaFileDataBean> fileDataBeans) {
        // A null argument is ignored and the current list is kept. setSampleUrl has no such guard
        // and will store null.
        if (fileDataBeans==null){
            return;
        }

        this.fileDataBeans = fileDataBeans;
    }
}
