/*
 * The six joints; their ordinals index per-joint arrays.
 */
package com.ur.monitor.model;

public enum JointType {
    BASE, SHOULDER, ELBOW, WRIST1, WRIST2, WRIST3
}
