/*
 * Holds one row of a mixed list. Each row has an int type tag plus either a TicketSelectInfo or a
 * title string, and a lastItem flag.
 */
package com.bradatra.fumubang.domain;

public class ItemDetails {

    public static int getType_header() {
        return type_header;
    }

    public static int getType_item() {
        return type_item;
    }

    /**
     * The two tag values are 0 and 1. The constructors and setItemType accept any int, so nothing
     * here stops a value other than these two.
     */
    public static final int type_header = 0;
    public static final int type_item = 1;
    private int itemType;
    public String itemTitle;
    private TicketSelectInfo ticketSelectInfo;
    public boolean lastItem;

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    /**
     * This constructor leaves itemTitle null, and the other leaves ticketSelectInfo null. Readers
     * must use the field that matches how the row was built.
     */
    public ItemDetails(int itemType, TicketSelectInfo ticketSelectInfo) {
        this.itemType = itemType;
        this.ticketSelectInfo = ticketSelectInfo;
    }

    public ItemDetails(int itemType, String itemTitle) {
        this.itemType = itemType;
        this.itemTitle = itemTitle;
    }

    public TicketSelectInfo getTicketSelectInfo() {
        return ticketSelectInfo;
    }

    public void setTicketSelectInfo(TicketSelectInfo ticketSelectInfo) {
        this.ticketSelectInfo = ticketSelectInfo;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

}
