/*
 * A marker type with no methods, passed along with program events.
 */
package com.ur.polyscope.viewfacade.program;

public interface IProgramRootNode {
}
