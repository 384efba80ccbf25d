package zalteren;

/**
 * Window for the TCP184 module, which has the same relays, I/O lines and ADC inputs as the DS3484.
 */
public class TCP184UI extends DS3484UI {

    public TCP184UI(ModbusTCPConnection mtc) {
        // Adds nothing to DS3484UI; only the class differs.
        super(mtc);
    }
}
