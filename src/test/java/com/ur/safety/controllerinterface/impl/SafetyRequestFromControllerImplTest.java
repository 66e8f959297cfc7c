/*
 * Checks that a setup request through SafetyRequestFromController fails, and leaves the lookup
 * empty, while the FakeController holds no setup. Once the controller holds the g3 installation
 * text, the request must succeed, the lookup's controller setup must write back the same text, and
 * its workpiece configuration must report two tool spheres.
 */
package com.ur.safety.controllerinterface.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.ur.polyscope.controllerinterface.FakeController;
import com.ur.safety.SafetySettingsLookupService;
import com.ur.safety.controllerinterface.SafetyRequestFromController;
import com.ur.safety.workpiece.core.WorkpieceConfiguration;

import gui.main.MainModule;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class SafetyRequestFromControllerImplTest {

    @Test
    public void recordsTheControllersSetupAndFailsWhenItHasNone() throws Exception {
        Injector injector = Guice.createInjector(new MainModule());
        SafetyRequestFromController request = injector.getInstance(SafetyRequestFromController.class);
        SafetySettingsLookupService lookup = injector.getInstance(SafetySettingsLookupService.class);
        FakeController controller = new FakeController();

        // Runs before controller.setup is assigned.
        assertFalse(request.requestSafetySetup());
        assertFalse(lookup.getControllerSafetySetup().isPresent());

        controller.setup = new String(Files.readAllBytes(new File("programs/g3.installation").toPath()), "UTF-8");
        assertTrue(request.requestSafetySetup());
        // Writing the parsed setup gives back exactly the text the controller sent, character for
        // character.
        assertEquals(controller.setup, lookup.getControllerSafetySetup().get().writeAsString());
        assertEquals(2, lookup.getControllerComponent(WorkpieceConfiguration.class).get().getNumberOfToolSpheres());
    }
}
