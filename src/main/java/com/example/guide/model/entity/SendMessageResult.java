package com.example.guide.model.entity;

import java.util.ArrayList;

/**
 * Reply of the send message call.
 */
public class SendMessageResult extends BaseBean {
    private ArrayList<SendMessage> res_data;

    public ArrayList<SendMessage> getRes_data() {
        return res_data;
    }
}
