package zalteren;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * Modbus TCP client for the relay module. Every call sends one request frame and reads one reply.
 * The read calls return the whole reply frame: the 7-byte MBAP header, the function code and the
 * byte count come first, so the data starts at index 9. An exception reply, a closed stream or no
 * answer within the timeout throws IOException.
 */
public class ModbusTCPConnection {

    /**
     * Both the connect timeout and the read timeout, so a module that accepts but never answers
     * makes a read throw after 3 s.
     */
    private static final int TIMEOUT_MS = 3000;
    /** The I/O lines follow the relays as coils 40 to 47. */
    private static final int FIRST_IO_COIL = 40;
    private static final int DOWNSTREAM_RELAYS = 8;

    private final Socket socket;
    private final DataInputStream in;
    private final OutputStream out;
    private final int uid;
    private final int duid;
    private int transaction;

    /**
     * Connects to the module. uid is the module's unit id, duid the downstream module's.
     */
    public ModbusTCPConnection(String ip, int port, int uid, int duid) throws IOException {
        this.uid = uid;
        this.duid = duid;
        socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
        } catch (IOException ex) {
            // The constructor throws, so no caller gets an object to close; the socket is closed
            // here instead.
            socket.close();
            throw ex;
        }
        in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();
    }

    /** Reads count coils from address 0: relays 0-31, then the I/O lines from coil 40. */
    public byte[] getStates(byte count) throws IOException {
        // Masking makes count unsigned: (byte) 0x30 asks for 48 coils, which covers coils 0-47.
        return request(uid, 0x01, 0, count & 0xFF);
    }

    /** Reads count input registers from address 0, one register per ADC input. */
    public byte[] getADCValues(byte count) throws IOException {
        return request(uid, 0x04, 0, count & 0xFF);
    }

    /** Reads the 8 downstream relays; relay 1 is bit 0 of byte 9. */
    public byte[] getStateOfDownstreamRelays() throws IOException {
        return request(duid, 0x01, 0, DOWNSTREAM_RELAYS);
    }

    public void setRelayToState(byte relay, byte state) throws IOException {
        request(uid, 0x05, relay & 0xFF, coilValue(state));
    }

    public void setIOToState(byte io, byte state) throws IOException {
        // io 0 is coil 40, so io 2 writes coil 42.
        request(uid, 0x05, FIRST_IO_COIL + io, coilValue(state));
    }

    /** relay is numbered from 1 to 8; relay 1 is the coil read back in bit 0. */
    public void setDownstreamRelayToState(byte relay, byte state) throws IOException {
        request(duid, 0x05, relay - 1, coilValue(state));
    }

    public void close() throws IOException {
        socket.close();
    }

    private static int coilValue(byte state) {
        // Only 0xFF switches on, sent as 0xFF00; any other state writes 0x0000.
        return state == (byte) 0xFF ? 0xFF00 : 0x0000;
    }

    /**
     * Sends one request whose PDU is the function code and two 16-bit fields (address, then count
     * or value), and returns the whole reply frame.
     */
    private byte[] request(int unit, int function, int address, int value) throws IOException {
        // Wraps within the 16-bit field; the first request carries 1.
        transaction = (transaction + 1) & 0xFFFF;
        // Length 6 counts the unit id, the function code and the two 16-bit fields.
        byte[] frame = {
            (byte) (transaction >> 8), (byte) transaction, 0, 0, 0, 6, (byte) unit,
            (byte) function, (byte) (address >> 8), (byte) address, (byte) (value >> 8), (byte) value
        };
        out.write(frame);
        out.flush();

        byte[] header = new byte[7];
        in.readFully(header);
        // The length field counts the unit id, already read with the header, and the PDU.
        int length = ((header[4] & 0xFF) << 8) | (header[5] & 0xFF);
        // The whole frame is 6 + length bytes. Reading 8 coils gives length 4 (unit, function,
        // byte count, one data byte), so the frame is 10 bytes.
        byte[] reply = Arrays.copyOf(header, 6 + length);
        in.readFully(reply, 7, length - 1);
        // An exception reply sets the function code's high bit and has the exception code at index
        // 8.
        if ((reply[7] & 0x80) != 0) {
            throw new IOException("Modbus exception " + reply[8] + " from unit " + unit + " for function " + function);
        }
        return reply;
    }
}
