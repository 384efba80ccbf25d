package zalteren;

import java.awt.event.ActionEvent;

/**
 * The event that the connection form sends on Connect, carrying the values typed in the form.
 */
public class ConnectionFormSubmitAction extends ActionEvent {

    private final String ip;
    private final int port;
    private final int moduleId;
    private final int uid;
    private final int downstreamUid;

    public ConnectionFormSubmitAction(Object source, String ip, int port, int moduleId, int uid, int downstreamUid) {
        super(source, ActionEvent.ACTION_PERFORMED, "connect");
        this.ip = ip;
        this.port = port;
        this.moduleId = moduleId;
        this.uid = uid;
        this.downstreamUid = downstreamUid;
    }

    public String getIP() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getUID() {
        return uid;
    }

    public int getDownstreamUID() {
        return downstreamUid;
    }
}
