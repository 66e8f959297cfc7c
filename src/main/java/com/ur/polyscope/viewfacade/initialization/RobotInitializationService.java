package com.ur.polyscope.viewfacade.initialization;

public interface RobotInitializationService {

    /**
     * Shows the initialize robot screen.
     */
    void forceInitializeRobotNow();
}
