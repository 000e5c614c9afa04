/*
 * Action names carried in a message's "push_action" value. fromActionName matches names exactly
 * and case-sensitively, and returns NO_ACTION for null or unknown names.
 */
package com.bridania.master.push.gcm;

public enum PushAction {
    NO_ACTION("no_action"),
    REFRESH_DATA("refresh_data");

    public String actionName;

    PushAction(String actionName) {
        this.actionName = actionName;
    }

    public static PushAction fromActionName(String name) {
        for (PushAction action : values()) {
            if (action.actionName.equals(name)) {
                return action;
            }
        }
        return PushAction.NO_ACTION;
    }
}
