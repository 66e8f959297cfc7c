/*
 * An immutable sphere; ORIGIN has its centre at (0, 0, 0) and a zero radius.
 */
package com.ur.monitor.model;

import com.ur.math.Length;

public final class Sphere {
    public static final Sphere ORIGIN = new Sphere(new Vector3(0, 0, 0), Length.from(0, Length.Unit.SI));

    public final Vector3 center;
    public final Length radius;

    public Sphere(Vector3 center, Length radius) {
        this.center = center;
        this.radius = radius;
    }
}
