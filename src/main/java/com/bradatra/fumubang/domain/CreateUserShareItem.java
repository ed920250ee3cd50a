/*
 * Public mutable fields describe one share item, either as a picture path or as a video with a
 * thumbnail. itemType defaults to 1 and pid to an empty string.
 */
package com.bradatra.fumubang.domain;

import android.graphics.Bitmap;

public class CreateUserShareItem {

    public  int itemType=1;
    public  String coverUrl;


    public  boolean isVideo;
    public  String strPicPath;


   public  String videoPath;
    public  String vid;
    public  String pid = "";

    public  Bitmap videoThumbnail;
}
