/*
 * Sends a checkbox's new state to one I/O line when the user toggles it. Selected sends 0xFF and
 * cleared sends 0x00. A failed write becomes an ActionEvent whose command text names the
 * zero-based io index.
 */
package zalteren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JCheckBox;

public class IOCheckBoxAction extends ControlAction implements ActionListener {

    private final byte io;

    public IOCheckBoxAction(byte io) {
        this.io = io;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            JCheckBox cb = (JCheckBox) e.getSource();
            if (cb.isSelected()) {
                connection.setIOToState(this.io, (byte) 0xFF);
            } else {
                connection.setIOToState(this.io, (byte) 0x00);
            }
        } catch (IOException ex) {
            error_action.actionPerformed(new ActionEvent(this, 0, "Failed to set state of io " + String.valueOf(this.io)));
        }
    }
}
