/*
 * Builds a top-level window that hosts a WorkflowChart and serves as both its stub and its
 * context, running init and then start before adding the chart to the frame. Most context services
 * do nothing or return null or empty results. Closing the window disposes it and ends the JVM.
 */
package asi.workflow.applet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Standalone host of the applet: it plays the page, with each <param> read from the Java system
 * property of the same name and the built classes, which hold res/, as the document base.
 */
class RasterFrame extends Frame implements AppletStub, AppletContext {
	public RasterFrame(String title)
	{
		super(title);
		
		WorkflowChart wc = new WorkflowChart();
		// Applet.getParameter and getDocumentBase go through the stub, so the stub is set before
		// init runs.
		wc.setStub(this);
		wc.init();	
		wc.start();
		add(wc, BorderLayout.CENTER);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
				System.exit(0);
			}
		});
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		// Resolves to the location the class was loaded from, such as a classes directory or a
		// JAR.
		return RasterFrame.class.getProtectionDomain().getCodeSource().getLocation();
	}

	public URL getCodeBase() {
		return getDocumentBase();
	}

	public String getParameter(String name) {
		// A parameter missing from the system properties yields null, as a missing applet
		// parameter would.
		return System.getProperty(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.emptyEnumeration();
	}

	public void showDocument(URL url) {
	}

	public void showDocument(URL url, String target) {
	}

	public void showStatus(String status) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.emptyIterator();
	}
}
