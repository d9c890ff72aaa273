/*
 * Declares a class with no fields or methods.
 */
package com.example.guide.model.entity;

public class TestBean {
}
