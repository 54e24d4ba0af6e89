/*
 * Exits the process with status 0 when the window starts closing.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class CloseListener extends WindowAdapter {

    @Override
    public final void windowClosing(WindowEvent e) {
        System.exit(0);
    }
}
