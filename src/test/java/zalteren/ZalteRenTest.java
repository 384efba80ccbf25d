/*
 * Runs the program's form and module windows against a Modbus server on a loopback port, with unit
 * 1 as the module and unit 2 as its downstream module. Each test starts the server, submits a new
 * ZalteRen form through its text fields and connect button, and then polls window fields through
 * reflection until the state it expects appears. All Swing reads and clicks go to the event thread
 * through onEdt or invokeLater. The test thread waits in waitFor or closeDialog, because a warning
 * dialog blocks the event that raised it.
 */
package zalteren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import relaymodule.RelayModuleStandIn;

/**
 * Drives ZalteRen's form and the module windows against the stand-in module on a free loopback
 * port. The windows exit the JVM on close, so each one opened here is switched to dispose first.
 */
class ZalteRenTest {

    private static final int UNIT = 1;
    private static final int DOWNSTREAM = 2;

    private RelayModuleStandIn module;
    private int port;

    @AfterEach
    void closeWindowsAndModule() throws Exception {
        // JFrames get WINDOW_CLOSING so their closing handlers run as they would on a user close,
        // but with dispose in place of the default exit. Every window, dialogs included, is then
        // disposed. The server is closed last, after no window can poll it.
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JFrame && w.isDisplayable()) {
                    ((JFrame) w).setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                    w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
                }
                w.dispose();
            }
            return null;
        });
        if (module != null) {
            module.close();
        }
    }

    @Test
    void formOpensTheWindowOfEachModuleId() throws Exception {
        startModule(DOWNSTREAM);
        assertInstanceOf(DS1242UI.class, open(31, UNIT, DOWNSTREAM));
        assertInstanceOf(DS2824UI.class, open(34, UNIT, DOWNSTREAM));
        assertInstanceOf(DS378UI.class, open(35, UNIT, DOWNSTREAM));
    }

    @Test
    void ds3484AndTcp184OpenAndShowEightIOLinesAndFourADCValues() throws Exception {
        // No downstream unit is served, and the four ADC registers hold 1, 2, 3 and 4000.
        startModule(-1, 1, 2, 3, 4000);
        // Coil 47 is the last I/O coil (40 + 7), so it should show as the eighth box.
        module.setCoil(UNIT, 47, true);
        ControlUI ui = open(30, UNIT, DOWNSTREAM);
        assertInstanceOf(DS3484UI.class, ui);
        // One poll fills every widget, so it is enough to wait for one of them before asserting
        // the rest.
        waitFor(() -> ((JCheckBox) field(ui, "ioCheckBox8")).isSelected());
        waitFor(() -> ((JLabel) field(ui, "adc_4")).getText().equals("ADC 4: 4000"));
        assertInstanceOf(TCP184UI.class, open(36, UNIT, DOWNSTREAM));
    }

    @Test
    void portWithNothingListeningWarnsAndKeepsTheForm() throws Exception {
        // The probe socket is already closed, so nothing listens on this port and the connect
        // fails.
        port = freePort();
        ZalteRen app = submit("127.0.0.1", port, 34, UNIT, DOWNSTREAM);
        closeDialog("Could not connect to module.");
        assertTrue(onEdt(() -> ((JFrame) field(app, "cui")).isVisible()));
        assertNull(field(app, "control_ui"));
    }

    @Test
    void formWarnsAboutAFieldThatIsNotAWholeNumberAndSubmitsNothing() throws Exception {
        List<ConnectionFormSubmitAction> submitted = new ArrayList<>();
        ConnectionUI form = onEdt(() -> new ConnectionUI(e -> submitted.add((ConnectionFormSubmitAction) e)));
        // Sent with invokeLater because the warning dialog is modal and would block an
        // invokeAndWait. "0x22" is rejected because it is not written as a decimal number.
        SwingUtilities.invokeLater(() -> fillAndConnect(form, "127.0.0.1", "502", "0x22", "1", "2"));
        closeDialog("Module ID must be a whole number.");
        assertTrue(submitted.isEmpty());
    }

    @Test
    void windowPaintsRelayButtonsAndIOBoxesFromTheModuleCoils() throws Exception {
        startModule(DOWNSTREAM);
        // Buttons and boxes count from 1 while coils count from 0: coil 9 is relay10button, coil
        // 31 is relay32button, and coil 42 is ioCheckBox3 (42 - 40 = 2, the third line).
        module.setCoil(UNIT, 9, true);
        module.setCoil(UNIT, 31, true);
        module.setCoil(UNIT, 42, true);
        ControlUI ui = open(34, UNIT, DOWNSTREAM);
        waitFor(() -> ((JButton) field(ui, "relay10button")).getBackground().equals(ControlUI.on));
        assertEquals(ControlUI.on, onEdt(() -> ((JButton) field(ui, "relay32button")).getBackground()));
        assertEquals(ControlUI.off, onEdt(() -> ((JButton) field(ui, "relay9button")).getBackground()));
        assertTrue(onEdt(() -> ((JCheckBox) field(ui, "ioCheckBox3")).isSelected()));
        assertFalse(onEdt(() -> ((JCheckBox) field(ui, "ioCheckBox4")).isSelected()));
    }

    @Test
    void relayButtonAndIOBoxClicksSwitchTheModuleCoils() throws Exception {
        startModule(DOWNSTREAM);
        ControlUI ui = open(34, UNIT, DOWNSTREAM);
        JButton relay5 = onEdt(() -> (JButton) field(ui, "relay5button"));
        // A relay click sends on only while the button shows the off colour, so the first click
        // must wait for the first poll to paint it.
        waitFor(() -> relay5.getBackground().equals(ControlUI.off));
        click(relay5);
        waitFor(() -> module.coil(UNIT, 4));
        // The second click would send on again if the button still showed off, so it waits for the
        // repaint first.
        waitFor(() -> relay5.getBackground().equals(ControlUI.on));
        click(relay5);
        waitFor(() -> !module.coil(UNIT, 4));
        click(onEdt(() -> (JCheckBox) field(ui, "ioCheckBox3")));
        waitFor(() -> module.coil(UNIT, 42));
    }

    @Test
    void ds1242ShowsTheADCValues() throws Exception {
        // 65535 checks that a full 16-bit register is shown unsigned rather than as -1.
        startModule(DOWNSTREAM, 500, 65535, 7, 8);
        ControlUI ui = open(31, UNIT, DOWNSTREAM);
        waitFor(() -> ((JLabel) field(ui, "adc_1")).getText().equals("ADC 1: 500"));
        assertEquals("ADC 2: 65535", onEdt(() -> ((JLabel) field(ui, "adc_2")).getText()));
    }

    @Test
    void downstreamButtonSwitchesAndShowsTheRelayOnItsLabel() throws Exception {
        startModule(DOWNSTREAM);
        for (int moduleId : new int[] {34, 35}) {
            ControlUI ui = open(moduleId, UNIT, DOWNSTREAM);
            // The downstream buttons are found by their text in jPanel1. Relay 5 maps to
            // downstream coil 4 (relay - 1).
            JButton relay5 = onEdt(() -> (JButton) find((JPanel) field(ui, "jPanel1"), "Relay 5"));
            waitFor(() -> relay5.getBackground().equals(ControlUI.off));
            click(relay5);
            waitFor(() -> module.coil(DOWNSTREAM, 4));
            waitFor(() -> relay5.getBackground().equals(ControlUI.on));
            // Resets the coil so the next module id's window again starts from off, which its
            // first click depends on.
            module.setCoil(DOWNSTREAM, 4, false);
        }
    }

    @Test
    void missingDownstreamModuleDisablesTheDownstreamButtons() throws Exception {
        // A negative downstream unit leaves unit 2 out, so reading it gets an exception reply.
        startModule(-1);
        ControlUI ui = open(34, UNIT, DOWNSTREAM);
        closeDialog("Could not get states of downstream relays, function will be disabled");
        for (int i = 1; i <= 8; i++) {
            JButton b = field(ui, "mbhButton" + i);
            waitFor(() -> !b.isEnabled());
        }
        // The failed downstream read disables only those buttons and leaves the window open.
        assertTrue(onEdt(ui::isDisplayable));
    }

    @Test
    void failedReadClosesTheWindowAndTheConnection() throws Exception {
        startModule(DOWNSTREAM);
        // Unit 11 is not served, so the first state read gets an exception reply.
        ZalteRen app = submit("127.0.0.1", port, 34, UNIT + 10, DOWNSTREAM);
        closeDialog("Failed to get the states of the relays ");
        ControlUI ui = field(app, "control_ui");
        waitFor(() -> !ui.isDisplayable());
        Socket socket = field(field(app, "connection"), "socket");
        assertTrue(socket.isClosed());
    }

    @Test
    @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void connectionGivesUpOnAModuleThatDoesNotAnswer() throws Exception {
        // The socket accepts the connection but never replies. The read should therefore fail on
        // the connection's 3000 ms socket timeout. The 10 s limit fails the test instead of
        // hanging it if that does not happen.
        try (ServerSocket silent = new ServerSocket(0)) {
            ModbusTCPConnection connection = new ModbusTCPConnection("127.0.0.1", silent.getLocalPort(), UNIT, DOWNSTREAM);
            // 0x30 asks for 48 coils.
            assertThrows(IOException.class, () -> connection.getStates((byte) 0x30));
            connection.close();
        }
    }

    private void startModule(int downstream, int... adc) throws Exception {
        port = freePort();
        // The ADC values become the unit's input registers in the order given.
        module = new RelayModuleStandIn(port, UNIT, downstream, adc);
    }

    /** Submits the form of a new ZalteRen and returns the window it opens. */
    private ControlUI open(int moduleId, int uid, int duid) throws Exception {
        ZalteRen app = submit("127.0.0.1", port, moduleId, uid, duid);
        // control_ui is assigned within the submit event, so it can be null until that event has
        // run.
        waitFor(() -> field(app, "control_ui") != null);
        ControlUI ui = field(app, "control_ui");
        waitFor(ui::isShowing);
        return ui;
    }

    /**
     * Fills and submits the form without waiting, since a warning dialog blocks the click. A window
     * it opens is set to dispose on close within the same event, before its first poll.
     */
    private ZalteRen submit(String ip, int port, int moduleId, int uid, int duid) throws Exception {
        // ZalteRen is built on the event thread, since its constructor builds Swing components.
        ZalteRen app = onEdt(ZalteRen::new);
        SwingUtilities.invokeLater(() -> {
            // doClick runs the connect action at once, so control_ui is already set, or still
            // null, when the next line reads it.
            fillAndConnect(field(app, "cui"), ip, "" + port, "" + moduleId, "" + uid, "" + duid);
            ControlUI ui = field(app, "control_ui");
            if (ui != null) {
                ui.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            }
        });
        return app;
    }

    private static void fillAndConnect(ConnectionUI form, String... values) {
        // The values must come in this order: ip, port, module id, uid, duid.
        String[] names = {"ipTextField", "portTextField", "moduleIdTextField", "uidTextField", "duidTextField"};
        for (int i = 0; i < names.length; i++) {
            ((JTextField) field(form, names[i])).setText(values[i]);
        }
        ((JButton) field(form, "connectButton")).doClick();
    }

    /** Waits for the warning dialog with this message, then closes it as its OK button would. */
    private static void closeDialog(String message) throws Exception {
        // One-element array, since the lambda can only write to an effectively final local.
        JDialog[] dialog = new JDialog[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // find with a null text returns the JOptionPane inside the dialog, whose message
                // is then compared with the expected text.
                if (w instanceof JDialog && w.isShowing() && message.equals(((JOptionPane) find((JDialog) w, null)).getMessage())) {
                    dialog[0] = (JDialog) w;
                    return true;
                }
            }
            return false;
        });
        onEdt(() -> {
            dialog[0].dispose();
            return null;
        });
    }

    private static void click(AbstractButton button) {
        // Queued rather than run and waited for, so the caller returns at once and polls for the
        // effect.
        SwingUtilities.invokeLater(button::doClick);
    }

    /** The button with this text under the container, or with a null text its option pane. */
    private static Component find(Container container, String text) {
        for (Component c : container.getComponents()) {
            // The search is depth-first in component order, so the first match wins.
            if (text == null ? c instanceof JOptionPane : c instanceof JButton && text.equals(((JButton) c).getText())) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Polls the condition on the event thread for up to 10 seconds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // With a 20 ms sleep between polls, 10 s gives roughly 500 attempts. An exception from the
        // condition ends the wait at once rather than being retried.
        long end = System.currentTimeMillis() + 10_000;
        while (!onEdt(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            Thread.sleep(20);
        }
    }

    private static <T> T onEdt(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        // A checked exception cannot leave the Runnable, so it is stored and rethrown on the
        // calling thread. An Error instead reaches the caller wrapped by invokeAndWait.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        // Walks up the superclasses so private fields declared in a parent window class are found
        // too. The cast is unchecked, so a wrong expected type fails as a ClassCastException at
        // the caller.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + name);
    }

    private static int freePort() throws IOException {
        // Port 0 lets the system choose a free port. The socket is closed on return, so the number
        // can be bound again.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }
}
