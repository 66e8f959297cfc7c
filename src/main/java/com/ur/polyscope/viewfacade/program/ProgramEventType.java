/*
 * Kinds of program event; POST_NEW_INSTALLATION is the only one.
 */
package com.ur.polyscope.viewfacade.program;

public enum ProgramEventType {
    POST_NEW_INSTALLATION
}
