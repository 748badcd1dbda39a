package asi.workflow.applet;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

/** Starts the applet as RasterFrame does, plays the user on it and reads the page calls it writes. */
final class Host {

    /**
     * Records split by "::", each title:assignment:type:parent and, for branches and loops,
     * agree:reject; "Approve?:2:2:1:3:4" is assignment 2, type 2, parent 1, agree 3, reject 4.
     */
    static final String SAVED = "Draft:1:1:0::Approve?:2:2:1:3:4::Fix:5:1:3::Stop:6:6:4:0:0"
            + "::Repeat?:7:3:2:8:1::Rework:9:1:8::Publish:10:1:7";

    private static final String[] PARAMETERS = {"startTitle", "endTitle", "assignmentList", "viewOnly",
        "showProcess", "startStatus", "endStatus", "finishedAssignments", "currentAssignment"};

    private Host() {
    }

    /** Sets the page parameters, given as name, value, ..., and clears the others. */
    static void parameters(String... namesAndValues) {
        // System properties are JVM-wide, so a parameter left by an earlier test would otherwise
        // still be set.
        for (String name : PARAMETERS) {
            System.clearProperty(name);
        }
        // Arguments come in pairs; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            System.setProperty(namesAndValues[i], namesAndValues[i + 1]);
        }
    }

    static WorkflowChart start(String... namesAndValues) {
        parameters(namesAndValues);
        // The applet is the frame's first component; the cast fails otherwise.
        return (WorkflowChart) new RasterFrame("Flow Chart").getComponent(0);
    }

    static Frame shownFrame(String title) {
        for (Frame frame : Frame.getFrames()) {
            if (frame.isShowing() && title.equals(frame.getTitle())) {
                return frame;
            }
        }
        throw new AssertionError("no frame " + title);
    }

    /** What the applet wrote to the page while the action ran, one call a line. */
    static String pageCalls(Runnable action) {
        PrintStream console = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Page calls arrive as lines on standard output, and autoflush puts each in the buffer at
        // once. The console comes back in finally even when the action throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        // Trimming drops the last newline; an action that writes nothing gives "".
        return buffer.toString().trim();
    }

    /** Sends a mouse event to the component of the panel that listens for it. */
    static void mouse(Object panel, int id, int button) {
        // A jump panel listens itself; any other panel listens through its first child.
        Component target = panel instanceof JumpPanel ? (Component) panel : ((Container) panel).getComponent(0);
        target.dispatchEvent(new MouseEvent(target, id, 0, 0, 1, 1, 1, false, button));
    }

    static void click(Object panel, int button) {
        mouse(panel, MouseEvent.MOUSE_CLICKED, button);
    }

    /** Picks a step type in the dialog that the spot's button opens. */
    static void choose(WorkflowChart applet, HotSpot spot, String stepType) {
        applet.setSelectedHotSpot(spot);
        CtrlOptions options = new CtrlOptions(applet.getParentFrame(applet), applet);
        for (Component box : ((Container) options.getComponent(0)).getComponents()) {
            if (box instanceof Checkbox && ((Checkbox) box).getLabel().equals(stepType)) {
                ((Checkbox) box).setState(true);
            }
        }
        options.itemStateChanged(null);
    }

    /** Whether the spot is labelled "Approved" instead of "Rejected". */
    static boolean converse(Object spot) {
        try {
            Field converse = NormalSpot.class.getDeclaredField("converse");
            converse.setAccessible(true);
            return converse.getBoolean(spot);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Each element as label:assignmentId, or its kind where it has no label. */
    static String describe(Iterable<?> elements) {
        StringBuilder text = new StringBuilder();
        for (Object element : elements) {
            MyPanel panel = (MyPanel) element;
            String name = panel instanceof HotSpot ? "spot"
                    : panel instanceof DecisionPanel ? "branch"
                    : panel instanceof LoopPanel ? "loop"
                    : panel instanceof JumpPanel ? "jump"
                    : ((Button) panel.getComponent(0)).getLabel();
            text.append(' ').append(name).append(':').append(panel.getAssignmentId());
        }
        return text.toString().trim();
    }
}
