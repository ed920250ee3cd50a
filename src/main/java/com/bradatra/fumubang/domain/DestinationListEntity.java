/*
 * Describes a result made of two lists: destinations with a name, a show_name and sub-entries, and
 * named sections whose data holds destination title pairs and scenic entries that add an image
 * URL. All types implement Serializable and do nothing beyond storing and returning values, so
 * each level must be null-checked before descending to the next, e.g.
 * getResult().getList().get(0).getData().getScenic().
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Although named like an entity, this top-level class is only the wrapper around result; the
 * destination entries themselves are ResultEntity.DestinationListEntity1.
 */
public class DestinationListEntity implements Serializable {
    private ResultEntity result;

    public ResultEntity getResult() {
        return result;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public static class ResultEntity implements Serializable {
        private List<ListEntity> list;
        private List<DestinationListEntity1> destination_list;

        public List<ListEntity> getList() {
            return list;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public List<DestinationListEntity1> getDestination_list() {
            return destination_list;
        }

        public void setDestination_list(List<DestinationListEntity1> destination_list) {
            this.destination_list = destination_list;
        }

        /**
         * Carries the 1 suffix because Java forbids a member type from sharing the simple name of
         * a type that encloses it, and DestinationListEntity already names the outermost class.
         */
        public static class DestinationListEntity1 implements Serializable {
            private String id;
            private String name;
            /**
             * show_name sits next to name at every level of this tree; this code does not derive
             * one from the other, so each must be set separately.
             */
            private String show_name;
            private List<SubEntity> sub;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getShow_name() {
                return show_name;
            }

            public void setShow_name(String show_name) {
                this.show_name = show_name;
            }

            public List<SubEntity> getSub() {
                return sub;
            }

            public void setSub(List<SubEntity> sub) {
                this.sub = sub;
            }

            /**
             * Has no id, unlike the SubEntity in DestinationActivityListData, so entries at this
             * level can only be told apart by their strings.
             */
            public static class SubEntity implements Serializable {
                private String name;
                private String show_name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getShow_name() {
                    return show_name;
                }

                public void setShow_name(String show_name) {
                    this.show_name = show_name;
                }
            }
        }

        /**
         * Each section pairs a name and show_name with a single DataEntity; data is one object,
         * not a list, and stays null until set.
         */
        public static class ListEntity implements Serializable {
            private String name;
            private String show_name;
            private DataEntity data;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getShow_name() {
                return show_name;
            }

            public void setShow_name(String show_name) {
                this.show_name = show_name;
            }

            public DataEntity getData() {
                return data;
            }

            public void setData(DataEntity data) {
                this.data = data;
            }

            /**
             * Keeps destination and scenic as separate lists of different element types; their
             * lengths are independent, so an index into one says nothing about the other.
             */
            public static class DataEntity implements Serializable {
                private List<DestinationEntity> destination;
                private List<ScenicEntity> scenic;

                public List<DestinationEntity> getDestination() {
                    return destination;
                }

                public void setDestination(List<DestinationEntity> destination) {
                    this.destination = destination;
                }

                public List<ScenicEntity> getScenic() {
                    return scenic;
                }

                public void setScenic(List<ScenicEntity> scenic) {
                    this.scenic = scenic;
                }

                public static class DestinationEntity implements Serializable {
                    private String title;
                    private String show_name;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getShow_name() {
                        return show_name;
                    }

                    public void setShow_name(String show_name) {
                        this.show_name = show_name;
                    }
                }

                /**
                 * Same fields as DestinationEntity plus img_url; the URL is a plain String with no
                 * format check here.
                 */
                public static class ScenicEntity implements Serializable {
                    private String title;
                    private String show_name;
                    private String img_url;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getShow_name() {
                        return show_name;
                    }

                    public void setShow_name(String show_name) {
                        this.show_name = show_name;
                    }

                    public String getImg_url() {
                        return img_url;
                    }

                    public void setImg_url(String img_url) {
                        this.img_url = img_url;
                    }
                }
            }
        }
    }
}
