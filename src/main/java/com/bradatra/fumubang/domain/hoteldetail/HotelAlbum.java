/*
 * Models a hotel photo album reply in three nested levels. The result holds a DataBean, whose list
 * holds one ListBean per group; each group has a name, a count and its own list of ImgListBean
 * media items. Every level is a plain holder whose getters hand back the stored reference, so a
 * caller that changes a returned list changes the bean itself. Each nested class implements
 * Serializable because Java serialization of the outer object walks into every non-null field it
 * holds.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店相册
 */
public class HotelAlbum extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private String groupvalName;
            /**
             * Set independently of imgList; nothing in these classes keeps num equal to
             * imgList.size(), so the two can differ.
             */
            private int num;
            private List<ImgListBean> imgList;

            public String getGroupvalName() {
                return groupvalName;
            }

            public void setGroupvalName(String groupvalName) {
                this.groupvalName = groupvalName;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            public void setImgList(List<ImgListBean> imgList) {
                this.imgList = imgList;
            }

            public static class ImgListBean implements Serializable {
                /**
                 * A per-item copy of the group name, stored separately from ListBean.groupvalName;
                 * these classes never synchronise the two.
                 */
                private String groupvalName;
                private int mediaId;
                private String poster;
                /**
                 * Defaults to 0 when never set, so an unset item and one sent as 0 look the same;
                 * only the value 1 has a meaning recorded here.
                 */
                private int type; // 1:视频
                private String url;

                public String getGroupvalName() {
                    return groupvalName;
                }

                public void setGroupvalName(String groupvalName) {
                    this.groupvalName = groupvalName;
                }

                public int getMediaId() {
                    return mediaId;
                }

                public void setMediaId(int mediaId) {
                    this.mediaId = mediaId;
                }

                public String getPoster() {
                    return poster;
                }

                public void setPoster(String poster) {
                    this.poster = poster;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
