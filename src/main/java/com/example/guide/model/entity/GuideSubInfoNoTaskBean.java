package com.example.guide.model.entity;

/**
 * Body of the guide info submit call without a task.
 */
public class GuideSubInfoNoTaskBean {
}
