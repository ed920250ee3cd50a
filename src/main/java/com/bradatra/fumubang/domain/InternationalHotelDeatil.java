/*
 * Holds the detail record of one hotel as a plain bean extending BaseBean: identity, names with
 * _CN variants, location, contact, prices, descriptions, ratings, image lists and a nested
 * facilities wrapper. Each field is written through its setter and read back through its getter
 * with no conversion, validation or copying, so the object keeps exactly what it was given and
 * null stays null. The nested HotelFacilitiesBeanX groups two lists, hotel facilities and room
 * facilities, whose entries are each a Description plus Description_CN pair. No method depends on
 * another, so the setters can be called in any order.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.util.List;

public class InternationalHotelDeatil extends BaseBean {

    /**
     * HotelID is an int here while InternationalHotelRatePlan keeps its HotelID as a String, so
     * passing the id between the two takes an explicit conversion such as String.valueOf or
     * Integer.parseInt.
     */
    private int HotelID;
    private String Name;
    private String Name_CN;
    private String Address;
    private String CityCode;
    private String CityName;
    private String CityName_CN;
    private String CountryCode;
    private String CountryName;
    private String CountryName_CN;
    private String ShareUrl;
    private String ZipCode;
    /**
     * Longitude and Latitude are kept as strings, so any code that needs numbers must parse them,
     * and a null or non-numeric value fails at that point rather than when it is stored here.
     */
    private String Longitude;
    private String Latitude;
    private String Telephone;
    private String AirportCode;
    private String PropertyCategory;
    /**
     * DirPrice and DisPrice are whole-number ints that default to 0, so an unset price reads as 0
     * and a fractional amount cannot be held.
     */
    private int DirPrice;
    private int DisPrice;
    /**
     * CardID and CardType also appear on InternationalHotelRatePlan and on each of its
     * RoomListBean entries, and nothing here keeps these copies in step.
     */
    private String CardID;
    private String CardType;
    private String HotelPolicyUrl;
    private String FacilitiesUrl;
    private String HotelDescription;
    private String HotelDescription_CN;
    private String AreaAttractions;
    private String AreaAttractions_CN;
    /**
     * Rating is text rather than a number, so sorting or comparing ratings needs parsing first;
     * ReviewCount reads as 0 when never set.
     */
    private String Rating;
    private String RatingUrl;
    private int ReviewCount;

    /**
     * This getter and setter sit above the field they use, which Java allows. The list is handed
     * out and stored by reference, so changes a caller makes to it show up in this bean.
     */
    public List<String> getHotel_Room_Image() {
        return Hotel_Room_Image;
    }

    public void setHotel_Room_Image(List<String> hotel_Room_Image) {
        Hotel_Room_Image = hotel_Room_Image;
    }

    /**
     * Hotel_Room_Image and HotelImageUrl are separate string lists that nothing here merges, so
     * code that wants every picture must read both.
     */
    private List<String> Hotel_Room_Image;
    /**
     * This field holds the wrapper object, not a list. The wrapper's own getHotelFacilities
     * returns the list of hotel facility entries, so reaching an entry takes
     * getHotelFacilities().getHotelFacilities(), and a null wrapper makes that chain throw
     * NullPointerException.
     */
    private HotelFacilitiesBeanX HotelFacilities;
    private List<String> HotelImageUrl;

    public String getShareUrl() {
        return ShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public String getHotelPolicyUrl() {
        return HotelPolicyUrl;
    }

    public void setHotelPolicyUrl(String hotelPolicyUrl) {
        HotelPolicyUrl = hotelPolicyUrl;
    }

    public String getFacilitiesUrl() {
        return FacilitiesUrl;
    }

    public void setFacilitiesUrl(String facilitiesUrl) {
        FacilitiesUrl = facilitiesUrl;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getRatingUrl() {
        return RatingUrl;
    }

    public void setRatingUrl(String ratingUrl) {
        RatingUrl = ratingUrl;
    }

    public int getReviewCount() {
        return ReviewCount;
    }

    public void setReviewCount(int reviewCount) {
        ReviewCount = reviewCount;
    }

    public int getHotelID() {
        return HotelID;
    }

    public void setHotelID(int HotelID) {
        this.HotelID = HotelID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName_CN() {
        return Name_CN;
    }

    public void setName_CN(String Name_CN) {
        this.Name_CN = Name_CN;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String CityCode) {
        this.CityCode = CityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getCityName_CN() {
        return CityName_CN;
    }

    public void setCityName_CN(String CityName_CN) {
        this.CityName_CN = CityName_CN;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String CountryCode) {
        this.CountryCode = CountryCode;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String CountryName) {
        this.CountryName = CountryName;
    }

    public String getCountryName_CN() {
        return CountryName_CN;
    }

    public void setCountryName_CN(String CountryName_CN) {
        this.CountryName_CN = CountryName_CN;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String ZipCode) {
        this.ZipCode = ZipCode;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String Telephone) {
        this.Telephone = Telephone;
    }

    public String getAirportCode() {
        return AirportCode;
    }

    public void setAirportCode(String AirportCode) {
        this.AirportCode = AirportCode;
    }

    public String getPropertyCategory() {
        return PropertyCategory;
    }

    public void setPropertyCategory(String PropertyCategory) {
        this.PropertyCategory = PropertyCategory;
    }

    public int getDirPrice() {
        return DirPrice;
    }

    public void setDirPrice(int DirPrice) {
        this.DirPrice = DirPrice;
    }

    public int getDisPrice() {
        return DisPrice;
    }

    public void setDisPrice(int DisPrice) {
        this.DisPrice = DisPrice;
    }

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String CardID) {
        this.CardID = CardID;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String CardType) {
        this.CardType = CardType;
    }

    public String getHotelDescription() {
        return HotelDescription;
    }

    public void setHotelDescription(String HotelDescription) {
        this.HotelDescription = HotelDescription;
    }

    public String getHotelDescription_CN() {
        return HotelDescription_CN;
    }

    public void setHotelDescription_CN(String HotelDescription_CN) {
        this.HotelDescription_CN = HotelDescription_CN;
    }

    public HotelFacilitiesBeanX getHotelFacilities() {
        return HotelFacilities;
    }

    public void setHotelFacilities(HotelFacilitiesBeanX HotelFacilities) {
        this.HotelFacilities = HotelFacilities;
    }

    public String getAreaAttractions() {
        return AreaAttractions;
    }

    public void setAreaAttractions(String AreaAttractions) {
        this.AreaAttractions = AreaAttractions;
    }

    public String getAreaAttractions_CN() {
        return AreaAttractions_CN;
    }

    public void setAreaAttractions_CN(String AreaAttractions_CN) {
        this.AreaAttractions_CN = AreaAttractions_CN;
    }

    public List<String> getHotelImageUrl() {
        return HotelImageUrl;
    }

    public void setHotelImageUrl(List<String> HotelImageUrl) {
        this.HotelImageUrl = HotelImageUrl;
    }

    /**
     * The two lists are independent: either may be null or empty when unset, and nothing ties an
     * entry's position in one list to the other.
     */
    public static class HotelFacilitiesBeanX {
        private List<HotelFacilitiesBean> HotelFacilities;
        private List<RoomFacilityBean> RoomFacility;

        public List<HotelFacilitiesBean> getHotelFacilities() {
            return HotelFacilities;
        }

        public void setHotelFacilities(List<HotelFacilitiesBean> HotelFacilities) {
            this.HotelFacilities = HotelFacilities;
        }

        public List<RoomFacilityBean> getRoomFacility() {
            return RoomFacility;
        }

        public void setRoomFacility(List<RoomFacilityBean> RoomFacility) {
            this.RoomFacility = RoomFacility;
        }

        /**
         * RoomFacilityBean and HotelFacilitiesBean have the same two fields and accessors but are
         * distinct types, so a list of one cannot be assigned to the other without copying each
         * entry.
         */
        public static class RoomFacilityBean {
            /**
             * Description and its _CN variant are set separately and either may be null, so
             * display code that prefers one must do its own fallback to the other.
             */
            private String Description;
            private String Description_CN;

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getDescription_CN() {
                return Description_CN;
            }

            public void setDescription_CN(String Description_CN) {
                this.Description_CN = Description_CN;
            }
        }

        /**
         * Has the same shape as RoomFacilityBean and serves as the entry type of the wrapper's
         * HotelFacilities list.
         */
        public static class HotelFacilitiesBean {
            private String Description;
            private String Description_CN;

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getDescription_CN() {
                return Description_CN;
            }

            public void setDescription_CN(String Description_CN) {
                this.Description_CN = Description_CN;
            }
        }
    }
}
