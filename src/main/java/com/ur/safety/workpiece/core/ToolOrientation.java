/*
 * Pairs the id of a source TCP with a tool direction; WorkpieceConfiguration starts with a null id
 * and Z_AXIS.
 */
package com.ur.safety.workpiece.core;

import java.util.UUID;

public class ToolOrientation {

    public final UUID sourceTCPId;
    public final SphericalUnitVector sphericalDirection;

    public ToolOrientation(UUID sourceTCPId, SphericalUnitVector sphericalDirection) {
        this.sourceTCPId = sourceTCPId;
        this.sphericalDirection = sphericalDirection;
    }
}
