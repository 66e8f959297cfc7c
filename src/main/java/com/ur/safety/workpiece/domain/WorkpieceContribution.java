/*
 * Persists the workpiece part of a safety setup: tool spheres, each with an optional name and
 * UUID, plus a tool orientation made of a source TCP id and inclination/azimuth angles. New
 * components and G5 conversion both use the same defaults, one sphere at the origin and an
 * orientation along the Z axis with no TCP id. readFromOptions starts from those defaults and
 * overwrites them from the "WorkpieceConfiguration" section. copyToOptions writes the same keys
 * back, while copyControllerRepresentationTo writes only geometry as floats.
 */
package com.ur.safety.workpiece.domain;

import com.ur.lang.StringUtils;
import com.ur.math.Angle;
import com.ur.math.Length;
import com.ur.monitor.model.Sphere;
import com.ur.monitor.model.Vector3;
import com.ur.safety.SafetySetupContribution;
import com.ur.safety.SafetyTextResource;
import com.ur.safety.checksum.ChecksumVersion;
import com.ur.safety.installation.SafetySetupConverter;
import com.ur.safety.workpiece.core.SphericalUnitVector;
import com.ur.safety.workpiece.core.ToolOrientation;
import com.ur.safety.workpiece.core.Workpiece;
import com.ur.safety.workpiece.core.WorkpieceConfiguration;
import com.ur.util.persist.Options;
import com.ur.util.persist.OptionsSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class WorkpieceContribution implements
        SafetySetupContribution<WorkpieceConfiguration>,
        SafetySetupConverter<WorkpieceConfiguration> {

    private static final String WORKPIECE_CONFIGURATION_SECTION = "WorkpieceConfiguration";
    private static final String TOOL_SPHERES_KEY = "toolSpheres";
    private static final String TOOL_SPHERE_NAMES_KEY = "toolSphereNames";
    private static final String TOOL_SPHERE_IDS_KEY = "toolSphereIDs";	
    private static final String TOOL_DIRECTION_ID_KEY = "toolDirectionID";
    private static final String TOOL_DIRECTION_INCLINATION_KEY = "toolDirectionInclination";
    private static final String TOOL_DIRECTION_AZIMUTH_KEY = "toolDirectionAzimuth";

    /**
     * The same immutable one-element list, an origin sphere with null name and id, is passed to
     * setWorkpieces on every reset.
     */
    private static final List<Workpiece> WORKPIECE_DEFAULT = Collections.singletonList(new Workpiece(null, null, Sphere.ORIGIN));
    private static final Angle TOOL_DIRECTION_INCLINATION_DEFAULT = Angle.ZERO;
    private static final Angle TOOL_DIRECTION_AZIMUTH_DEFAULT = Angle.ZERO;

    @Override
    public Class<WorkpieceConfiguration> getComponentType() {
        return WorkpieceConfiguration.class;
    }

    @Override
    public WorkpieceConfiguration createDefaultComponent() {
        WorkpieceConfiguration configuration = new WorkpieceConfiguration();
        setToDefaults(configuration);
        return configuration;
    }

    @Override
    public void convertToG5(WorkpieceConfiguration component) {
        setToDefaults(component);
    }

    @Override
    public List<String> getAffectedG3SafetyItems(WorkpieceConfiguration component, SafetyTextResource textResource) {
        // No G3 safety items are ever reported as affected by this component.
        return Collections.emptyList();
    }

    private void setToDefaults(WorkpieceConfiguration component) {
        component.setWorkpieces(WORKPIECE_DEFAULT);
        // Resets the orientation to the Z axis with no source TCP id.
        component.updateToolOrientation(null, SphericalUnitVector.Z_AXIS);
    }


    @Override
    public WorkpieceConfiguration readFromOptions(ChecksumVersion checksumVersion, Options options) {
        // Starting from defaults keeps the origin sphere when the spheres key is absent.
        WorkpieceConfiguration component = createDefaultComponent();
        OptionsSection section = options.getSection(WORKPIECE_CONFIGURATION_SECTION);

        // The null fallback separates an absent key from a stored empty array.
        double[][] toolSpheresArray = section.getArrayOfDoubleArrays(TOOL_SPHERES_KEY, null);
        String[] toolSphereNames = section.getStringArray(TOOL_SPHERE_NAMES_KEY, null);
        String[] toolSphereIDs = section.getStringArray(TOOL_SPHERE_IDS_KEY, null);

        // With no spheres key the origin sphere is kept, while a stored empty array gives an empty
        // workpiece list.
        if (toolSpheresArray == null) {
            component.setWorkpieces(WORKPIECE_DEFAULT);
        } else {

            // Older files have spheres without the names or IDs keys: those read as null entries.
            if (toolSphereNames == null) toolSphereNames = new String[toolSpheresArray.length];
            if (toolSphereIDs == null) toolSphereIDs = new String[toolSpheresArray.length];
            List<Workpiece> workpieces = new ArrayList<Workpiece>(toolSpheresArray.length);
            int i = 0;
            // Names and IDs are indexed in step with the spheres, so a shorter names or IDs array
            // throws ArrayIndexOutOfBoundsException.
            for (double[] each : toolSpheresArray) {
            	// The first four values are x, y, z and radius in SI units; for example {0.1, 0.0,
            	// 0.2, 0.05} gives centre (0.1, 0, 0.2) and radius 0.05.
            	Sphere sphere =  new Sphere(new Vector3(each[0], each[1], each[2]), Length.from(each[3], Length.Unit.SI));
            	// A null or empty id gives a workpiece without a UUID; any other text must parse,
            	// or UUID.fromString throws IllegalArgumentException.
            	if(StringUtils.isNullOrEmpty(toolSphereIDs[i])){
            		workpieces.add(new Workpiece(toolSphereNames[i],null,sphere));	
            	}else{
                	workpieces.add(new Workpiece(toolSphereNames[i],UUID.fromString(toolSphereIDs[i]),sphere));	
            	}
            	i++;
            }
            component.setWorkpieces(workpieces);
        }

        // A missing key gives a null TCP id, the same as the default.
        UUID tcpId = section.getUUID(TOOL_DIRECTION_ID_KEY, null);
        // The orientation is always rebuilt here; angles missing from the section fall back to
        // zero inclination and azimuth.
        component.updateToolOrientation(
                tcpId,
                SphericalUnitVector.fromSphericalCoordinates(
                        section.getDouble(TOOL_DIRECTION_INCLINATION_KEY, TOOL_DIRECTION_INCLINATION_DEFAULT.asDouble()),
                        section.getDouble(TOOL_DIRECTION_AZIMUTH_KEY, TOOL_DIRECTION_AZIMUTH_DEFAULT.asDouble()))
                );
        return component;
    }

    @Override
    public void copyToOptions(WorkpieceConfiguration component, Options options) {
        OptionsSection section = options.getSection(WORKPIECE_CONFIGURATION_SECTION);

        // Three parallel arrays, indexed by workpiece position, match the layout readFromOptions
        // reads back.
        double[][] toolSpheresArray = new double[component.getNumberOfToolSpheres()][];
        String[] toolSphereNames = new String[component.getNumberOfToolSpheres()];
        String[] toolSphereIDs = new String[component.getNumberOfToolSpheres()];
        for(int i = 0; i < component.getNumberOfToolSpheres(); i++) {
        	Workpiece each = component.getWorkpieces().get(i);
        	toolSphereNames[i] = each.name;
        	// A workpiece without a UUID is written as a null entry, which the null-or-empty check
        	// on reading turns back into no id.
        	if(each.id==null) toolSphereIDs[i]=null;
        	else toolSphereIDs[i] = each.id.toString();
            // The layout is the same four-value form that readFromOptions parses, with the radius
            // converted to SI units.
            toolSpheresArray[i] = new double[] {each.sphere.center.x(), each.sphere.center.y(), each.sphere.center.z(), each.sphere.radius.getIn(Length.Unit.SI)};
        }
        section.setArrayOfDoubleArrays(TOOL_SPHERES_KEY, toolSpheresArray);
        section.setStringArray(TOOL_SPHERE_NAMES_KEY, toolSphereNames);
        section.setStringArray(TOOL_SPHERE_IDS_KEY, toolSphereIDs);

        ToolOrientation toolOrientation = component.getToolOrientation();
        // Written as-is, so a null source TCP id is passed on unchanged.
        section.setUUID(TOOL_DIRECTION_ID_KEY, toolOrientation.sourceTCPId);
        section.setDouble(TOOL_DIRECTION_INCLINATION_KEY, toolOrientation.sphericalDirection.inclination.asDouble());
        section.setDouble(TOOL_DIRECTION_AZIMUTH_KEY, toolOrientation.sphericalDirection.azimuth.asDouble());
    }

    @Override
    public void copyControllerRepresentationTo(WorkpieceConfiguration component, Options options) {
        OptionsSection section = options.getSection(WORKPIECE_CONFIGURATION_SECTION);

        // The controller form holds only spheres and the two angles, narrowed from double to
        // float; names, IDs and the TCP id are left out.
        float[][] toolSpheresArray = new float[component.getWorkpieces().size()][];
        for(int i = 0; i < component.getWorkpieces().size(); i++) {
            Sphere each = component.getToolSpheres().get(i);
            toolSpheresArray[i] = new float[] {(float) each.center.x(), (float) each.center.y(), (float) each.center.z(), (float) each.radius.getIn(Length.Unit.SI)};
        }
        section.setArrayOfFloatArrays(TOOL_SPHERES_KEY, toolSpheresArray);

        ToolOrientation toolOrientation = component.getToolOrientation();
        section.setFloat(TOOL_DIRECTION_INCLINATION_KEY, toolOrientation.sphericalDirection.inclination.asFloat());
        section.setFloat(TOOL_DIRECTION_AZIMUTH_KEY, toolOrientation.sphericalDirection.azimuth.asFloat());
    }

}
