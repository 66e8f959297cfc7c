/*
 * Receives program events either alone or with the program's root node.
 */
package com.ur.polyscope.viewfacade.program;

public interface ProgramEventListener {

    void handleProgramEvent(ProgramEventType event);

    void handleProgramEvent(ProgramEventType event, IProgramRootNode programRootNode);
}
