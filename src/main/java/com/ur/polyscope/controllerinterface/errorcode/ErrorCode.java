package com.ur.polyscope.controllerinterface.errorcode;

public enum ErrorCode {
    UNKNOWN(0),
    ROBOT_RESTARTED_AFTER_JOINT_POSITION_DISAGREEMENT(1),
    ROBOT_MOVED_WHILE_UNPOWERED(2);

    private final int id;

    ErrorCode(int id) {
        this.id = id;
    }

    /**
     * @return the code with this id, UNKNOWN for any other id
     */
    public static ErrorCode byId(int id) {
        for (ErrorCode code : values()) {
            if (code.id == id) {
                return code;
            }
        }
        return UNKNOWN;
    }
}
