package zalteren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;

/**
 * Toggles one of the module's own relays: on (0xFF) when the button colour matches off, otherwise
 * off (0x00).
 */
public class RelayButtonAction extends ControlAction implements ActionListener {

    private final byte relay;

    public RelayButtonAction(byte relay) {
        this.relay = relay;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            JButton b = (JButton) e.getSource();
            // Compares packed ARGB values, so any colour equal to off in all four channels counts
            // as off.
            if (b.getBackground().getRGB() == off.getRGB()) {
                connection.setRelayToState(relay, (byte) 0xFF);
            } else {
                connection.setRelayToState(relay, (byte) 0x00);
            }
        } catch (IOException ex) {
            // The button is left as it was; only error_action hears of the failure.
            error_action.actionPerformed(new ActionEvent(this, 0, "Failed to set state of relay " + String.valueOf(this.relay)));
        }
    }
}
