/*
 * Keeps one hotel's room options for a free-tour plan, tracks which room is selected and labels
 * every other room with its price difference from the selection. setPackHotelArrEntity wraps each
 * room entity, links it back here, installs the list and selects the first room. setCheck records
 * a selection and calls calDifPrice, which unchecks the other rooms and gives each one a signed
 * label based on price times count.
 */
package com.bradatra.fumubang.activity.longtour;

import com.bradatra.fumubang.activity.longtour.domain.FreeTourPlanData;

import java.util.ArrayList;

public class HotelsBusinessLogic {
    private ArrayList<RoomBusinessLogic> rooms = new ArrayList<>();
    private FreeTourPlanData.PackHotelArrEntity packHotelArrEntity;
    // 当前选中
    private RoomBusinessLogic currentSelectRoom;


    public FreeTourPlanData.PackHotelArrEntity getPackHotelArrEntity() {
        return packHotelArrEntity;
    }

    /**
     * Requires a non-null entity with a non-null room list. Inside the loop, setCheck runs
     * calDifPrice over the previous rooms list, because _rooms is installed only afterwards. The
     * selection made after setRooms is what labels the new list. With zero rooms,
     * currentSelectRoom keeps its old value.
     */
    public void setPackHotelArrEntity(FreeTourPlanData.PackHotelArrEntity packHotelArrEntity) {
        this.packHotelArrEntity = packHotelArrEntity;
        ArrayList<RoomBusinessLogic> _rooms = new ArrayList<>();
        int index = 0;
        for (FreeTourPlanData.PackHotelArrEntity.RoomsEntity room: packHotelArrEntity.getRooms() ){
            RoomBusinessLogic roomBusinessLogic = new RoomBusinessLogic();
            roomBusinessLogic.setRoomData(room);
            roomBusinessLogic.setHotels(this);
            _rooms.add(roomBusinessLogic);

            if(index==0){
                roomBusinessLogic.setCheck(true);
                this.setCheck(roomBusinessLogic);
            }
            index++;
        }

        this.setRooms(_rooms);

        if(_rooms.size()>0){
            RoomBusinessLogic roomBusinessLogic = _rooms.get(0);
            roomBusinessLogic.setCheck(true);
            this.setCheck(roomBusinessLogic);
        }
    }

    public ArrayList<RoomBusinessLogic> getRooms() {
        return rooms;
    }

    public RoomBusinessLogic getCurrentSelectRoom() {
        return currentSelectRoom;
    }

    public void setRooms(ArrayList<RoomBusinessLogic> rooms) {
        this.rooms = rooms;
    }

    public void setCheck(RoomBusinessLogic roomBusinessLogic){
        roomBusinessLogic.setCheck(true);
        currentSelectRoom = roomBusinessLogic;
        calDifPrice();
    }

    /**
     * currentSelectRoom must be set whenever rooms is non-empty. Example: the selected room costs
     * 300 x 2 = 600. A room at 250 x 3 = 750 gets "+ ¥150.0", a room at 200 x 2 = 400 gets "-
     * ¥200.0", and an equal total gets "+ ¥0.0". The selected room's own label is left unchanged.
     */
    public void calDifPrice(){
        for (RoomBusinessLogic room: rooms ) {
            if(room!=currentSelectRoom){
                room.setCheck(false);
                room.getRoomData();
                float dif = room.getRoomPrice() * room.getRoomCount()  - currentSelectRoom.getRoomPrice() * currentSelectRoom.getRoomCount();
                room.setPriceDifference(dif >= 0 ? ("+ ¥" + dif) : ("- ¥"+ -dif ))  ;
            }
        }
    }

}
