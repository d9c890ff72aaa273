package com.example.guide.model.entity;

import java.io.Serializable;

/**
 * Who handled an info change.
 */
public class OperatorBean implements Serializable {
}
