/*
 * A direction given as inclination and azimuth angles, built only through the factory from
 * radians.
 */
package com.ur.safety.workpiece.core;

import com.ur.math.Angle;

public class SphericalUnitVector {

    /**
     * Both angles are zero.
     */
    public static final SphericalUnitVector Z_AXIS = fromSphericalCoordinates(0, 0);

    public final Angle inclination;
    public final Angle azimuth;

    private SphericalUnitVector(Angle inclination, Angle azimuth) {
        this.inclination = inclination;
        this.azimuth = azimuth;
    }

    public static SphericalUnitVector fromSphericalCoordinates(double inclination, double azimuth) {
        return new SphericalUnitVector(Angle.fromRadians(inclination), Angle.fromRadians(azimuth));
    }
}
