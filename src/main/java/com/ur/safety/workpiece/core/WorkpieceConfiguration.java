/*
 * Safety component holding a list of workpieces and one tool orientation; the tool spheres are
 * read off the workpieces, so their count always equals the list size.
 */
package com.ur.safety.workpiece.core;

import com.ur.monitor.model.Sphere;
import com.ur.safety.SafetySetupComponent;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

public class WorkpieceConfiguration implements SafetySetupComponent {

    /**
     * Starts as the immutable empty list; setWorkpieces keeps the caller's list itself.
     */
    private List<Workpiece> workpieces = Collections.emptyList();
    private ToolOrientation toolOrientation = new ToolOrientation(null, SphericalUnitVector.Z_AXIS);

    public void setWorkpieces(List<Workpiece> workpieces) {
        this.workpieces = workpieces;
    }

    public List<Workpiece> getWorkpieces() {
        return workpieces;
    }

    public List<Sphere> getToolSpheres() {
        // Builds a new list on each call, in workpiece order.
        return workpieces.stream().map(each -> each.sphere).collect(Collectors.toList());
    }

    public int getNumberOfToolSpheres() {
        return workpieces.size();
    }

    public void updateToolOrientation(UUID sourceTCPId, SphericalUnitVector direction) {
        // A new ToolOrientation replaces the old one rather than changing it.
        toolOrientation = new ToolOrientation(sourceTCPId, direction);
    }

    public ToolOrientation getToolOrientation() {
        return toolOrientation;
    }

    @Override
    public boolean isReducedModeDefined() {
        return false;
    }
}
