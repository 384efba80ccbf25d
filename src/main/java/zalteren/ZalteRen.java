/*
 * Starts the program by showing a connection form. On submit, the handler opens a
 * ModbusTCPConnection from the form's address, port and unit ids, then picks a control window by
 * module id and shows it in place of the form.
 */
package zalteren;

import java.io.IOException;

import javax.swing.JOptionPane;

public class ZalteRen {

    private ConnectionUI cui = new ConnectionUI((e) -> {

        // The cast assumes the form always passes a ConnectionFormSubmitAction. Any other event
        // type would throw ClassCastException here.
        ConnectionFormSubmitAction evt = (ConnectionFormSubmitAction) e;

        String ip = evt.getIP();
        int port = evt.getPort();
        int mid = evt.getModuleId();
        int uid = evt.getUID();
        int duid = evt.getDownstreamUID();

        try {
            connection = new ModbusTCPConnection(ip, port, uid, duid);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this.cui, "Could not connect to module.", "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Only these five ids open a window. Any other id leaves the form showing with the new
        // connection open and no message. Each case hides the form only after its window is
        // constructed.
        switch (mid) {
            case 0x1e:
                control_ui = new DS3484UI(this.connection);
                this.cui.setVisible(false);
                this.control_ui.setVisible(true);
                break;
            case 0x1f:
                control_ui = new DS1242UI(this.connection);
                this.cui.setVisible(false);
                this.control_ui.setVisible(true);
                break;
            case 0x22:
                control_ui = new DS2824UI(this.connection);
                this.cui.setVisible(false);
                this.control_ui.setVisible(true);
                break;
            case 0x23:
                control_ui = new DS378UI(this.connection);
                this.cui.setVisible(false);
                this.control_ui.setVisible(true);
                break;
            case 0x24:
                control_ui = new TCP184UI(this.connection);
                this.cui.setVisible(false);
                this.control_ui.setVisible(true);
                break;
        }
    });

    private ModbusTCPConnection connection;
    private ControlUI control_ui;

    public static void main(String[] args) {
        new ZalteRen();
    }

    /**
     * Field initializers run before this body, so cui already exists when it is shown. main
     * returns at once while Swing keeps the program running.
     */
    public ZalteRen() {
        cui.setVisible(true);
    }
}
