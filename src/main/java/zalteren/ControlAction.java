package zalteren;

import java.awt.Color;
import java.awt.event.ActionListener;

/**
 * Base of the control actions. The connection, the error callback and the off colour are shared by
 * every instance: a window sets them once on one instance, and the actions it creates afterwards
 * read them.
 */
public class ControlAction {

    protected static final Color off = ControlUI.off;
    protected static ModbusTCPConnection connection;
    protected static ActionListener error_action;

    public void setConnection(ModbusTCPConnection mtc) {
        connection = mtc;
    }

    public void setErrorCallback(ActionListener callback) {
        error_action = callback;
    }
}
