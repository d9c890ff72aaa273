package com.example.guide.model.entity;

import java.util.ArrayList;

/**
 * One page of practice records.
 */
public class RecordData {
    private ArrayList<Record> list;

    public ArrayList<Record> getList() {
        return list;
    }
}
