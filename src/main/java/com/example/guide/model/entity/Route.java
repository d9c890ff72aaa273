/*
 * Holds a route's data: an identifier, a name, a join code and a group number, related Agency,
 * Insurance and DisplayInfo objects, and lists of Tourist, GuideInfo and Schedule entries. It
 * extends BaseBean and implements Serializable. Every accessor reads or writes its field directly,
 * with no defaults, copying or checks, so each list is null until set and changes made through a
 * returned list change this route.
 */
package com.example.guide.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Route extends BaseBean implements Serializable {
    /**
     * The identifier is stored in _id, and its accessors get_id and set_id keep the underscore.
     */
    private String _id;
    private String name;
    /**
     * Agency, Insurance and DisplayInfo are held by reference. Serializing a Route succeeds only
     * if any non-null values of these and the list element types are themselves serializable.
     */
    private Agency agency;
    private Insurance insurance;
    private DisplayInfo display_fields;
    private String join_code;
    /**
     * The three lists are declared as ArrayList rather than List, so their setters accept only
     * ArrayList instances.
     */
    private ArrayList<Tourist> tour_list;
    private ArrayList<GuideInfo> guide_list;
    private ArrayList<Schedule> schedule_list;
    private String group_number;
    /**
     * leaved_at and arrived_at are plain Strings, and no time format is parsed here.
     */
    private String leaved_at;
    private String arrived_at;

    public ArrayList<Tourist> getTour_list() {
        return tour_list;
    }

    public void setTour_list(ArrayList<Tourist> tour_list) {
        this.tour_list = tour_list;
    }

    public ArrayList<GuideInfo> getGuide_list() {
        return guide_list;
    }

    public void setGuide_list(ArrayList<GuideInfo> guide_list) {
        this.guide_list = guide_list;
    }

    public ArrayList<Schedule> getSchedule_list() {
        return schedule_list;
    }

    public void setSchedule_list(ArrayList<Schedule> schedule_list) {
        this.schedule_list = schedule_list;
    }

    public String getGroup_number() {
        return group_number;
    }

    public void setGroup_number(String group_number) {
        this.group_number = group_number;
    }

    public String getLeaved_at() {
        return leaved_at;
    }

    public void setLeaved_at(String leaved_at) {
        this.leaved_at = leaved_at;
    }

    public String getArrived_at() {
        return arrived_at;
    }

    public void setArrived_at(String arrived_at) {
        this.arrived_at = arrived_at;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Agency getAgency() {
        return agency;
    }

    public void setAgency(Agency agency) {
        this.agency = agency;
    }

    public Insurance getInsurance() {
        return insurance;
    }

    public void setInsurance(Insurance insurance) {
        this.insurance = insurance;
    }

    public DisplayInfo getDisplay_fields() {
        return display_fields;
    }

    public void setDisplay_fields(DisplayInfo display_fields) {
        this.display_fields = display_fields;
    }

    public String getJoin_code() {
        return join_code;
    }

    public void setJoin_code(String join_code) {
        this.join_code = join_code;
    }


}
