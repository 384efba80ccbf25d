/*
 * Toggles one downstream relay when its button is clicked, using the button's current background
 * color as the relay's present state. An off-colored button sends 0xFF, and any other color sends
 * 0x00. An IOException is reported through the inherited error callback.
 */
package zalteren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;

public class DownstreamRelayButtonAction extends ControlAction implements ActionListener {

    byte relay_number;

    public DownstreamRelayButtonAction(byte r) {
        this.relay_number = r;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            JButton b = (JButton) e.getSource();
            // Compares packed RGB values, so equal colors match even when they are different Color
            // objects.
            if (b.getBackground().getRGB() == off.getRGB()) {
                connection.setDownstreamRelayToState(relay_number, (byte) 0xFF);
            } else {
                connection.setDownstreamRelayToState(relay_number, (byte) 0x00);
            }
        } catch (IOException ex) {
            error_action.actionPerformed(new ActionEvent(this, 0, "Error setting state of downstream relay number " + String.valueOf(this.relay_number)));
        }
    }
}
