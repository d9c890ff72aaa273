package com.example.guide.model.showInter;

import com.example.guide.model.entity.SendMessage;

import java.util.ArrayList;

/**
 * Reply of the send message call.
 */
public interface MessageInter extends BaceShowInter {

    void onResult(ArrayList<SendMessage> result);
}
