/*
 * Stand-in for the browser page window that the Java Plug-in hands an applet (LiveConnect). No
 * registry serves the plug-in and JDK 17 has no JSObject.getWindow, so this plain class takes its
 * place: eval writes each script call it gets as one line on standard output.
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject {

    public static JSObject getWindow(Applet applet) {
        return new JSObject();
    }

    public Object eval(String script) {
        System.out.println(script);
        // Always null here; the real eval returns the script's result.
        return null;
    }
}
