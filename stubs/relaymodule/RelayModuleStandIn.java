/*
 * Stand-in for the Ethernet relay module: a Modbus TCP server on loopback, so the program can be
 * run and tested without the device. The protocol is handled by j2mod. It is no part of the
 * program's jar.
 */
package relaymodule;

import java.net.InetAddress;

import com.ghgande.j2mod.modbus.ModbusException;
import com.ghgande.j2mod.modbus.procimg.SimpleDigitalOut;
import com.ghgande.j2mod.modbus.procimg.SimpleInputRegister;
import com.ghgande.j2mod.modbus.procimg.SimpleProcessImage;
import com.ghgande.j2mod.modbus.slave.ModbusSlave;
import com.ghgande.j2mod.modbus.slave.ModbusSlaveFactory;

/**
 * The module's unit holds 48 coils (relays 0-31, I/O lines 40-47) and one input register per ADC
 * value; the downstream unit, if given, holds its 8 relays as coils 0-7. A request for any other
 * unit gets an exception reply. Each coil write received is printed, as the relay LEDs would show
 * it.
 *
 * Usage: RelayModuleStandIn port unit [downstream-unit|- [adc ...]]
 */
public class RelayModuleStandIn {

    private static final int MODULE_COILS = 48;
    private static final int DOWNSTREAM_COILS = 8;

    private final ModbusSlave slave;

    /** A negative downstreamUnit leaves the downstream module out. */
    public RelayModuleStandIn(int port, int unit, int downstreamUnit, int... adc) throws ModbusException {
        slave = ModbusSlaveFactory.createTCPSlave(InetAddress.getLoopbackAddress(), port, 5, false);
        SimpleProcessImage module = coils(unit, MODULE_COILS);
        for (int value : adc) {
            module.addInputRegister(new SimpleInputRegister(value));
        }
        slave.addProcessImage(unit, module);
        if (downstreamUnit >= 0) {
            slave.addProcessImage(downstreamUnit, coils(downstreamUnit, DOWNSTREAM_COILS));
        }
        slave.open();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        int unit = Integer.parseInt(args[1]);
        int downstream = args.length > 2 && !args[2].equals("-") ? Integer.parseInt(args[2]) : -1;
        int[] adc = new int[Math.max(0, args.length - 3)];
        for (int i = 0; i < adc.length; i++) {
            adc[i] = Integer.parseInt(args[i + 3]);
        }
        new RelayModuleStandIn(port, unit, downstream, adc);
        System.out.println("Relay module stand-in on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port
                + ", unit " + unit + (downstream >= 0 ? ", downstream unit " + downstream : ""));
        Thread.currentThread().join();
    }

    public boolean coil(int unit, int address) {
        return slave.getProcessImage(unit).getDigitalOut(address).isSet();
    }

    /** Sets a coil as the module itself would, without printing a received write. */
    public void setCoil(int unit, int address, boolean on) {
        ((Coil) slave.getProcessImage(unit).getDigitalOut(address)).hold(on);
    }

    public void close() {
        slave.close();
    }

    private static SimpleProcessImage coils(int unit, int count) {
        SimpleProcessImage image = new SimpleProcessImage(unit);
        for (int address = 0; address < count; address++) {
            image.addDigitalOut(new Coil(unit, address));
        }
        return image;
    }

    /** A coil that prints each write it receives. */
    private static class Coil extends SimpleDigitalOut {

        private final int unit;
        private final int address;

        Coil(int unit, int address) {
            this.unit = unit;
            this.address = address;
        }

        @Override
        public void set(boolean on) {
            hold(on);
            System.out.println("unit " + unit + " coil " + address + " " + (on ? "on" : "off"));
        }

        void hold(boolean on) {
            super.set(on);
        }
    }
}
