package asi.workflow.applet;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Disposes the CtrlOptions dialog when its window closes. */
class ControlWindowAdapter extends WindowAdapter {

    CtrlOptions ctrlOptions;

    public ControlWindowAdapter(CtrlOptions ctrlOptions) {
        this.ctrlOptions = ctrlOptions;
    }

    /**
     * Invoked when the user attempts to close the window
     * from the window's system menu.
     */
    public void windowClosing(WindowEvent e) {
        // The dialog is disposed directly, without going through the cancel path of CtrlOptions.
        ctrlOptions.dispose();
    }

}
