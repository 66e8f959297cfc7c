/*
 * For one component type, offers convertToG5 on a component and a list of affected item texts
 * built with a SafetyTextResource.
 */
package com.ur.safety.installation;

import com.ur.safety.SafetySetupComponent;
import com.ur.safety.SafetyTextResource;

import java.util.List;

public interface SafetySetupConverter<T extends SafetySetupComponent> {
    Class<T> getComponentType();
    void convertToG5(T component);
    List<String> getAffectedG3SafetyItems(T component, SafetyTextResource textResource);
}
