package zalteren;

import java.awt.Color;

import javax.swing.JFrame;

/**
 * Base of every module window. It holds the colours that the windows paint relay buttons with:
 * on is green, off is red.
 */
public class ControlUI extends JFrame {

    protected static final Color on = Color.GREEN;
    protected static final Color off = Color.RED;
}
