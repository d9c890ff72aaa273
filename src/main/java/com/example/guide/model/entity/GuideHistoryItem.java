/*
 * Plain mutable holder for one history record: string ids and a creation time, a Coordinate and a
 * nested GuideInfoHistory, each exposed by a getter and setter that store or return the reference
 * unchanged.
 */
package com.example.guide.model.entity;

public class GuideHistoryItem {

    private String itinerary_id;

    private Coordinate coordinate;
    /**
     * created_at is kept as a String; no parsing or format check happens here.
     */
    private String created_at;
    private String _id;

    private GuideInfoHistory guide_info;


    public Coordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getItinerary_id() {
        return itinerary_id;
    }

    public void setItinerary_id(String itinerary_id) {
        this.itinerary_id = itinerary_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public GuideInfoHistory getGuide_info() {
        return guide_info;
    }

    public void setGuide_info(GuideInfoHistory guide_info) {
        this.guide_info = guide_info;
    }

}
