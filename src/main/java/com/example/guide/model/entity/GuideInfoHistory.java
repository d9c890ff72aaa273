package com.example.guide.model.entity;

/**
 * The guide of a history point.
 */
public class GuideInfoHistory {
}
