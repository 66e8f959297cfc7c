/*
 * A named workpiece with its UUID and the Sphere that WorkpieceConfiguration reports as a tool
 * sphere.
 */
package com.ur.safety.workpiece.core;

import com.ur.monitor.model.Sphere;

import java.util.UUID;

public class Workpiece {

    public final String name;
    public final UUID id;
    public final Sphere sphere;

    public Workpiece(String name, UUID id, Sphere sphere) {
        this.name = name;
        this.id = id;
        this.sphere = sphere;
    }
}
