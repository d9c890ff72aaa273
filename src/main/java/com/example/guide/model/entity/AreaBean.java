package com.example.guide.model.entity;

/**
 * An area found by the area search; it is picked as a place of birth, so it has the shape of
 * PobBean.
 */
public class AreaBean extends PobBean {
}
