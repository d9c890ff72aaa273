package com.example.guide.model.entity;

/**
 * One sent message.
 */
public class SendMessage {
}
